/*
 * Binds a credit-card offer into a result card. The text views are looked up once at construction,
 * and the shared typeface is applied to them on every bind. When an offer is present,
 * updateViewHolderUi pushes the title, CTA label, first message, style and three benefit rows into
 * the data binding, loads the first image and sets the special-offer tag. It re-registers both
 * link listeners on each bind, so a click always acts on the offer most recently bound. The
 * full-details link opens the offer details screen through PreQualController, while the
 * rates-and-fees link sends a Segment engaged event and then opens the offer's rates-and-fees URL.
 */
package com.intuit.beyond.library.prequal.views.offer

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.databinding.OfferCardStyleCcBinding
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.models.Tooltip
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.prequal.views.viewholders.BaseViewHolder
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.trackSegmentEngaged
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.ui.FormattedTextView

class CCOfferStyle1ViewHolder(
    val activity: FragmentActivity,
    val binding: OfferCardStyleCcBinding,
    private val advertiserDisclosure: Tooltip
) : BaseViewHolder(activity, binding.root) {
    private var title: TextView? = null
    private var description: FormattedTextView? = null
    private var fullDetailsLink: TextView? = null
    internal var ratesAndFeesLink: TextView? = null
    private var specialOfferTag: SpecialOffer? = null
    private val offerCardImage = itemView.findViewById<ImageView>(R.id.offer_image)

    init {
        title = itemView.findViewById(R.id.title)
        description = itemView.findViewById(R.id.description)
        fullDetailsLink = itemView.findViewById(R.id.full_details_link)
        ratesAndFeesLink = itemView.findViewById(R.id.rates_and_fees_link)
        specialOfferTag = itemView.findViewById(R.id.special_offer_tag)
    }

    /**
     * The typeface is applied even when offer is null. In that case no binding variables are
     * written, so the card keeps its previous values.
     */
    override fun updateViewHolderUi(offer: Offer?, offerTf: Typeface) {
        listOf(title, description, fullDetailsLink, ratesAndFeesLink).forEach {
            it?.typeface = offerTf
        }
        offer?.let {
            binding.style = StyleConfig.config.styles
            binding.offerTitle = offer.title
            binding.offerCtaLabel = offer.cta?.label
            binding.offerDesc = offer.messages?.firstOrNull()?.value
            // The formats come from the same first message as offerDesc, so they stay matched to
            // the text they style.
            description?.setFormats(offer.messages?.firstOrNull()?.formats)
            // handling no financial summary or order info in offers cards view
            val benefits = offer.benefits?.sortedBy { it?.order }
            // Slots 0, 1 and 2 feed the three rate rows. A missing slot falls back to the regular,
            // purchase or balance-transfer APR label with the not-applicable value, so an offer
            // with two benefits shows its own two rows plus a balance-transfer row marked not
            // applicable.
            binding.ratesLabel1 = benefits?.getOrNull(0)?.title ?: (
                itemView.context?.resources?.getString(R.string.offers_lib_regular_apr_label)
            )
            binding.ratesValue1 =
                benefits?.getOrNull(0)?.text ?: (itemView.context?.resources?.getString(R.string.offers_lib_offer_not_applicable_default))
            binding.ratesLabel2 = benefits?.getOrNull(1)?.title ?: (
                itemView.context?.resources?.getString(R.string.offers_lib_purchase_apr_label)
            )
            binding.ratesValue2 =
                benefits?.getOrNull(1)?.text ?: (itemView.context?.resources?.getString(R.string.offers_lib_offer_not_applicable_default))
            binding.ratesLabel3 = benefits?.getOrNull(2)?.title ?: (
                itemView.context?.resources?.getString(R.string.offers_lib_balance_transfer_apr_label)
            )
            binding.ratesValue3 =
                benefits?.getOrNull(2)?.text ?: (itemView.context?.resources?.getString(R.string.offers_lib_offer_not_applicable_default))

            // onclick listener on full terms link
            fullDetailsLink?.let { link ->
                InstrumentationCallbacks.setOnClickListenerCalled(
                        link,
                        View.OnClickListener {
                            // The offer is turned into the details model only on click, using the
                            // disclosure tooltip passed to the constructor.
                            val bupOffer = PrequalUtils.formatBUPOfferForPrequalResults(offer, advertiserDisclosure)
                            // adapterPosition is read when the click happens, so it reflects the
                            // row's current position rather than its position at bind time.
                            PreQualController.getInstance()
                                .startOfferDetailsFragment(bupOffer, applicationId, type, adapterPosition)
                        },
                )
            }

            // Only the first image source is used; the URL is passed on even when there are no
            // image sources.
            UiUtils.loadImage(itemView.context, offer.imageSources?.getOrNull(0)?.url, offerCardImage)

            // on click listener on rates and fees
            ratesAndFeesLink?.let { link ->
                InstrumentationCallbacks.setOnClickListenerCalled(
                        link,
                        View.OnClickListener {
                            val context = itemView.context
                            // uiAccessPoint is 1-based, so the first card (adapterPosition 0)
                            // reports "1". The link's current text is sent as the object detail.
                            trackSegmentEngaged(
                                context = context,
                                uiObject = SegmentEvent.UiObject.link,
                                uiAction = SegmentEvent.UiAction.clicked,
                                screenName = SegmentEvent.ScreenName.results,
                                uiObjectDetail = ratesAndFeesLink?.text.toString(),
                                uiAccessPoint = (adapterPosition + 1).toString(),
                                vertical = SegmentEvent.VerticalName.credit_cards,
                                objectValue = SegmentEvent.ObjectValue.offer,
                                scopeArea = SegmentEvent.ScopeArea.prequal_amex,
                                eventSenderName = SegmentEvent.EventSenderName.prequal_single_partner,
                                totalOffers = totalOffers,
                            )
                            // The URL is launched only after the tracking call returns.
                            CommonUtil.launchUrl(itemView.context, offer.ratesAndFees)
                        },
                )
            }

            // Only the first label drives the tag, and null is passed when labels is null or
            // empty.
            specialOfferTag?.setSpecialOfferTag(offer.labels?.getOrNull(0))
        }
    }
}
