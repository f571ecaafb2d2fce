/*
 * Fills one personal-loan offer card. It formats APR, monthly payment, loan amount and term into
 * the layout binding, loads the partner logo, and wires the APR tooltip and partner disclosure
 * taps to dialogs. The logo, tooltip and disclosure views are looked up once per holder and reused
 * on every rebind. Each bind replaces the click listeners, so they always refer to the latest
 * offer.
 */
package com.intuit.beyond.library.prequal.views.mercury.offer

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.databinding.OfferPersonalLoanStyle1RedesignBinding
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.models.Tooltip
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.views.viewholders.BaseViewHolder

class PLOfferMarketPlaceStyle1ViewHolder(
    val activity: FragmentActivity,
    val binding: OfferPersonalLoanStyle1RedesignBinding,
    private val advertiserDisclosure: Tooltip
) : BaseViewHolder(activity, binding.root) {

    private var partnerDisclosure = itemView.findViewById<TextView>(R.id.partner_disclosure)
    private val tooltipIcon = itemView.findViewById<ImageView>(R.id.tooltip_container)
    private val partnerLogo = itemView.findViewById<ImageView>(R.id.partner_logo)

    override fun updateViewHolderUi(offer: Offer?, offerTf: Typeface) {
        // A null offer updates nothing, so the card keeps whatever values it showed from its last
        // bind.
        offer?.apply {
            binding.apply {
                aprValue = PrequalUtils.formatApr(offer.apr)
                // If the amount has a fraction, toLong drops it before formatting: 312.75 is shown
                // as 312.
                monthlyPaymentValue = PrequalUtils.formatCurrency(offer.monthlyPayment.toLong())
                loanAmountValue = PrequalUtils.formatCurrency(offer.loanAmount.toLong())
                loanTermValue = PrequalUtils.formatLoanTenor(offer.loanTenor)
                ctaLabel = offer.cta?.label
                disclosureLabel = offer.partner?.disclosure?.label
                val imgSource = offer.partner?.imageSources?.let { PrequalUtils.findImageUrl(it) }

                // The logo is loaded only when findImageUrl returns an image with a non-blank URL.
                // Otherwise loading is skipped.
                imgSource?.let {
                    if (it.url?.isNotBlank() == true) {
                        UiUtils.loadImage(itemView.context, imgSource.url, partnerLogo, imgSource.height)
                    }
                }

                // Tapping opens a dialog with the configured APR explanation, the APR title and an
                // OK button.
                tooltipIcon?.let {
                    it.setOnClickListener(OfferLayoutUtils.onTooltipClicked(
                        itemView.context,
                        LibraryConfig.config.strings.aprTooltipText,
                        itemView.context.getString(R.string.offers_lib_apr),
                        itemView.context.getString(R.string.offers_lib_OKAY),
                        R.style.Theme_AppCompat_Light_Dialog_Alert
                    ))
                }
                // The disclosure is read when the user taps, not when binding. If the partner or
                // disclosure is null, the tap does nothing, and a missing label becomes an empty
                // string.
                partnerDisclosure?.setOnClickListener {
                    offer.partner?.disclosure?.run {
                        OfferLayoutUtils.showDialog(itemView.context,
                            itemView.context.getString(R.string.offers_lib_partner_disclosure), this.text, this.label.orEmpty())
                    }
                }
            }
        }
    }
}
