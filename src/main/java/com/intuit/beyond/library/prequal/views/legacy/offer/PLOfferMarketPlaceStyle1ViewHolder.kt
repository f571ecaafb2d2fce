/*
 * Binds one personal loan offer into a style-1 offer row. It formats APR, monthly payment, loan
 * amount and term into the data-binding variables, loads the partner logo, and attaches an APR
 * tooltip dialog and a partner disclosure dialog. The three views are looked up by id once, when
 * the holder is built. Each may be null, and then its step is skipped.
 */
package com.intuit.beyond.library.prequal.views.legacy.offer

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.databinding.OfferPersonalLoanStyle1Binding
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.models.Tooltip
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.views.viewholders.BaseViewHolder

class PLOfferMarketPlaceStyle1ViewHolder(
    val activity: FragmentActivity,
    val binding: OfferPersonalLoanStyle1Binding,
    private val advertiserDisclosure: Tooltip
) : BaseViewHolder(activity, binding.root) {

    /**
     * Nullable because findViewById returns null when the inflated layout has no view with this
     * id.
     */
    private var partnerDisclosure: TextView? = itemView.findViewById(R.id.partner_disclosure)
    private val tooltipIcon: ImageView? = itemView.findViewById(R.id.tooltip_container)
    private val partnerLogo: ImageView? = itemView.findViewById(R.id.partner_logo)

    override fun updateViewHolderUi(offer: Offer?, offerTf: Typeface) {

        // A null offer changes nothing, so a recycled row keeps the values from its previous bind.
        offer?.let { offer ->
            binding.style = StyleConfig.config.styles
            /* Display the offer details */
            binding.aprValue = PrequalUtils.formatApr(value = offer.apr)
            // toLong truncates toward zero, so an amount such as 345.99 is formatted as 345.
            binding.monthlyPaymentValue = PrequalUtils.formatCurrency(value = offer.monthlyPayment.toLong())
            binding.loanAmountValue = PrequalUtils.formatCurrency(value = offer.loanAmount.toLong())
            binding.loanTermValue = PrequalUtils.formatLoanTenor(loanTenorAmount = offer.loanTenor)
            binding.ctaLabel = offer.cta?.label
            binding.disclosureLabel = offer.partner?.disclosure?.label
            offer.partner?.let {
                // Image sources are only searched when the partner has them; findImageUrl picks
                // one ImageSource from the list.
                val imageUrl: ImageSource? = it.imageSources?.let { sources -> PrequalUtils.findImageUrl(sources) }
                // The logo loads only for a non-blank url; otherwise partnerLogo keeps whatever
                // image it already showed.
                if (imageUrl != null && !imageUrl.url.isNullOrBlank()) {
                    UiUtils.loadImage(itemView.context, imageUrl.url, partnerLogo, imageUrl.height)
                }
            }
            /*apr tool tip icon*/
            tooltipIcon?.setOnClickListener(
                OfferLayoutUtils.onTooltipClicked(
                    itemView.context,
                    LibraryConfig.config.strings.aprTooltipText,
                    itemView.context.getString(R.string.offers_lib_apr),
                    itemView.context.getString(R.string.offers_lib_OKAY),
                    R.style.Theme_AppCompat_Light_Dialog_Alert
                )
            )
            /*disclosure link*/
            partnerDisclosure?.setOnClickListener {
                // The disclosure is read when the user clicks, not at bind time. With no partner
                // or disclosure, the click shows nothing, and a null label is passed as an empty
                // string.
                offer.partner?.disclosure?.let {
                    OfferLayoutUtils.showDialog(
                        itemView.context,
                        itemView.context.getString(R.string.offers_lib_partner_disclosure),
                        it.text,
                        it.label.orEmpty()
                    )
                }
            }
        }
    }
}
