package com.intuit.beyond.library.offersTab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.OfferVertical
import com.intuit.beyond.library.databinding.FragmentOfferDetailsBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.prequal.PrequalUtils
import com.intuit.beyond.library.prequal.models.OfferTag
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.getOfferVerticalFromSegmentVertical
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.util.safeLet

/**
 * Values come from newInstance, not from an arguments Bundle. They live only on this instance, so
 * a fragment that the system recreates starts with them all null.
 */
class OfferDetailsFragment : Fragment() {
    private var binding: FragmentOfferDetailsBinding? = null
    var applicationId: String? = null
    var offerType: String? = null
    var index: Int? = null
    private var isRegisteredForCs: Boolean = false
    var rootView: View? = null
    private var offer: BUPOffer? = null
    private var offerFacts: List<OfferUtils.Factoid>? = null
    var screenName: SegmentEvent.ScreenName? = null
    var viewUiObject: SegmentEvent.UiObject? = null
    var eventSenderName: SegmentEvent.EventSenderName? = null
    var totalOfferNumber: Int? = null
    var verticalName: SegmentEvent.VerticalName? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_offer_details, container, false)
        rootView = binding?.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no offer set, the layout stays empty; updateUI needs a non-null offer.
        offer?.apply { updateUI(this) }
    }

    fun updateUI(offer: BUPOffer) {
        // Does nothing while the fragment isn't attached to an activity. The activity is also the
        // context for image loading and click dialogs.
        activity?.apply fragmentActivity@{
            binding?.apply {
                this.offer = offer
                this.isRegisteredForCs = this@OfferDetailsFragment.isRegisteredForCs
            }
            // verticalName is never null here unless both the caller and offer.vertical gave none;
            // see the fallback in newInstance.
            val isCreditCard = getOfferVerticalFromSegmentVertical(verticalName) == OfferVertical.CREDIT_CARD

            val offerImage = rootView?.findViewById<ImageView>(R.id.offer_image)
            UiUtils.loadImage(this, offer.imageUrl, offerImage)
            var specialOfferTag = rootView?.findViewById<SpecialOffer>(R.id.special_offer_tag)
            // A structured specialOffer wins over plain specialOfferText. Blank or missing text
            // hides the tag.
            when {
                offer.specialOffer != null -> {
                    specialOfferTag?.visibility = View.VISIBLE
                    specialOfferTag?.setSpecialOfferTag(offer.specialOffer!!)
                }
                offer.specialOfferText?.isNotBlank() == true -> {
                    specialOfferTag?.visibility = View.VISIBLE
                    specialOfferTag?.setSpecialOfferTag(
                        offerTag = OfferTag(offer.specialOfferText, tooltipDescription = offer.specialOfferTextTooltip),
                        isCreditCardVertical = false,
                        textColor = R.color.cta_teal,
                        backgroundColor = R.color.special_offer_blue
                    )
                }
                else -> specialOfferTag?.visibility = View.GONE
            }
            rootView?.findViewById<TextView>(R.id.offer_disclosure)?.apply {
                setOnClickListener {
                    // The dialog heading reuses whatever text the disclosure link currently shows.
                    OfferUtils.showAdvertiserDisclosureDialog(this@fragmentActivity, offerDisclosureText = offer.disclosureText, disclosureHeading = this.text.toString(), offerIndex = index)
                }
            }
            rootView?.findViewById<Button>(R.id.offer_cta)?.apply {
                setOnClickListener {
                    if (offer.isPrequalOffer) {
                        // A prequal click does nothing unless applicationId, offerType and index
                        // are all set.
                        safeLet(applicationId, offerType, index) { appId, type, i ->
                            PrequalUtils.performPQOfferClick(this@fragmentActivity, appId,
                                type,
                                i.toString(),
                                offer.clickUrl,
                                this.text?.toString(),
                                false,
                                offer,
                                null,
                                null,
                                false)
                        }
                    } else {
                        // A missing index or root view id is reported as 0.
                        FragmentUtils.performOfferClick(this@fragmentActivity, offer, SegmentEvent.UiObject.button, this.text.toString(), viewUiObject, index
                            ?: 0, rootView?.id
                            ?: 0, this@OfferDetailsFragment.screenName, this@OfferDetailsFragment.verticalName, this@OfferDetailsFragment.eventSenderName, this@OfferDetailsFragment.totalOfferNumber)
                    }
                }
            }

            var container = rootView?.findViewById<LinearLayout>(R.id.offer_details_container)
            // The bullets' text size is the default_text_size dimension converted from pixels to
            // sp.
            OfferUtils.setOfferBulletsWithAttributes(this, container, offer.messages, offer.offerText, UiUtils.pixelsToSp(context, this@OfferDetailsFragment.context?.resources?.getDimensionPixelSize(R.dimen.default_text_size)))
            // The rates-and-fees link is appended after the offer's own bullets, and only when a
            // value is present.
            if (!offer.ratesAndFees.isNullOrBlank()) {
                val ratesFeeText =
                    getString(R.string.rates_and_fees_link, offer.ratesAndFees)
                OfferUtils.addOfferBullet(this, container, ratesFeeText, UiUtils.pixelsToSp(context, this@OfferDetailsFragment.context?.resources?.getDimensionPixelSize(R.dimen.default_text_size)))

            }
            // The same variable now points at the fact grid; the bullet container is no longer
            // needed.
            container = rootView?.findViewById(R.id.fact_grid_container)
            OfferUtils.setupOfferFacts(this, container, this@OfferDetailsFragment.offerFacts)

            // The footer description is only shown for credit card offers
            if (isCreditCard.not()) {
                rootView?.findViewById<TextView>(R.id.footer_description)?.visibility = View.GONE
            }
        }
    }

    companion object {
        const val offerTypeSavings = "savings"

        fun newInstance(offer: BUPOffer?, applicationId: String? = null, offerType: String? = null, index: Int? = null, isRegisteredForCs: Boolean = false, offerFacts: List<OfferUtils.Factoid>? = null, viewUiObject: SegmentEvent.UiObject? = null, screenName: SegmentEvent.ScreenName? = null, eventSenderName: SegmentEvent.EventSenderName? = null, verticalName: SegmentEvent.VerticalName? = null, totalOfferNumber: Int? = null) =
            OfferDetailsFragment().apply {
                this.offer = offer
                this.applicationId = applicationId
                this.offerType = offerType
                this.index = index
                this.isRegisteredForCs = isRegisteredForCs
                this.offerFacts = offerFacts
                this.viewUiObject = viewUiObject
                this.screenName = screenName
                this.eventSenderName = eventSenderName
                // An explicit verticalName overrides the one derived from the offer's own
                // vertical.
                this.verticalName = verticalName ?: getSegmentVerticalFromOfferVertical(offer?.vertical)
                this.totalOfferNumber = totalOfferNumber
            }
    }
}
