/*
 * Fills a personal loan offer card from an Offer. APR, monthly payment, loan amount and term go
 * through SPPUtils formatting into the data binding, along with the CTA label, the disclosure
 * label and the shared style. The partner logo comes from the image source PrequalUtils picks for
 * svg on android. Tapping the tooltip icon opens an APR explanation dialog, and tapping the
 * partner disclosure opens a dialog with the disclosure text. A null offer leaves the card
 * untouched.
 */
package com.intuit.beyond.library.prequal.views.offer

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.config.StyleConfig
import com.intuit.beyond.library.databinding.OfferPersonalLoanStyle1Binding
import com.intuit.beyond.library.prequal.PrequalUtils
import com.intuit.beyond.library.prequal.SPPUtils
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.models.Tooltip
import com.intuit.beyond.library.util.BaseViewHolder
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils

class PLOfferMarketPlaceStyle1ViewHolder(
    val activity: FragmentActivity,
    val binding: OfferPersonalLoanStyle1Binding,
    private val advertiserDisclosure: Tooltip
) : BaseViewHolder(activity, binding.root) {

    /**
     * These views are nullable lookups, and each is used only when the layout provides it.
     */
    private val tooltipIcon: ImageView? = itemView.findViewById(R.id.tooltip_container)
    private var partnerDisclosure: TextView? = itemView.findViewById(R.id.partner_disclosure)
    private val partnerLogo: ImageView? = itemView.findViewById(R.id.partner_logo)

    override fun updateViewHolderUi(offer: Offer?, offerTf: Typeface) {
        offer?.run {

            binding.style = StyleConfig.config.styles
            binding.aprValue = SPPUtils.formatApr(apr)
            // Both amounts are converted to Long before currency formatting.
            binding.monthlyPaymentValue = SPPUtils.formatCurrency(monthlyPayment.toLong())
            binding.loanAmountValue = SPPUtils.formatCurrency((loanAmount).toLong())
            binding.loanTermValue = SPPUtils.formatLoanTenor(loanTenor)
            binding.ctaLabel = cta?.label
            binding.disclosureLabel = partner?.disclosure?.label

            with(partnerLogo) {
                val imageSource = partner?.imageSources?.let { PrequalUtils.findImageUrl(it, "svg", "android") }
                // The logo loads only when a source exists and its URL has text. With no partner
                // or no image sources, the lookup is skipped.
                if (imageSource != null && !imageSource.url.isNullOrBlank()) {
                    UiUtils.loadImage(itemView.context, imageSource.url, this, imageSource.height)
                }
            }

            // The dialog title and button come from string resources, the body comes from library
            // configuration, and the dialog uses a light alert theme.
            tooltipIcon?.let {
                InstrumentationCallbacks.setOnClickListenerCalled(
                    it,
                    OfferUtils.onTooltipClicked(
                        itemView.context,
                        LibraryConfig.config.strings.aprTooltipText,
                        itemView.context.getString(R.string.apr),
                        itemView.context.getString(R.string.OKAY),
                        R.style.Theme_AppCompat_Light_Dialog_Alert
                    )
                )
            }

            partnerDisclosure?.let {
                InstrumentationCallbacks.setOnClickListenerCalled(it, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Reads the offer's partner and disclosure when the tap happens, and shows
                        // nothing if either is null.
                        offer.partner?.apply {
                            disclosure?.apply {
                                OfferUtils.showAdvertiserDisclosureDialog(
                                    itemView.context,
                                    itemView.context.getString(R.string.partner_disclosure),
                                    this.text,
                                    this.label
                                )
                            }
                        }
                    }
                })
            }
        }

    }
}
