/*
 * Shows the detail screen for one offer. newInstance fills the fields and the arguments Bundle,
 * and onCreate reads the Bundle back. onCreateView inflates the data-bound layout and keeps its
 * root in rootView. onViewCreated then passes the offer to updateUI, which fills the image,
 * special-offer tag, disclosure, bullets, fact grid and footer, and wires the CTA button to one of
 * two click paths. updateUI finds every view through rootView, so it only has an effect after
 * onCreateView has run.
 */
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
 * Values come from newInstance, which also puts them in the arguments Bundle; onCreate reads them
 * back, so a fragment that the system recreates keeps them (facts lose their click handlers).
 */
class OfferDetailsFragment : Fragment() {
    /**
     * Set in onCreateView; updateUI pushes the offer and isRegisteredForCs into it for the
     * layout's bindings.
     */
    private var binding: FragmentOfferDetailsBinding? = null
    var applicationId: String? = null
    var offerType: String? = null
    /**
     * Null means no position. newInstance stores it only when non-null, so a restored fragment
     * gets null back as well.
     */
    var index: Int? = null
    private var isRegisteredForCs: Boolean = false
    /**
     * Root of the inflated layout; it stays null until onCreateView, and then every lookup in
     * updateUI quietly finds nothing.
     */
    var rootView: View? = null
    private var offer: BUPOffer? = null
    private var offerFacts: List<OfferUtils.Factoid>? = null
    var screenName: SegmentEvent.ScreenName? = null
    var viewUiObject: SegmentEvent.UiObject? = null
    var eventSenderName: SegmentEvent.EventSenderName? = null
    var totalOfferNumber: Int? = null
    /**
     * Decides in updateUI whether the offer counts as credit card; newInstance derives it from the
     * offer when the caller gives none.
     */
    var verticalName: SegmentEvent.VerticalName? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            offer = args.getSerializable(ARG_OFFER) as? BUPOffer
            applicationId = args.getString(ARG_APPLICATION_ID)
            offerType = args.getString(ARG_OFFER_TYPE)
            // getInt returns 0 for a missing key, so without containsKey an absent index would
            // turn into position 0.
            if (args.containsKey(ARG_INDEX)) index = args.getInt(ARG_INDEX)
            // Passing the field as the default keeps false when the key is absent.
            isRegisteredForCs = args.getBoolean(ARG_IS_REGISTERED_FOR_CS, isRegisteredForCs)
            offerFacts = args.getParcelableArrayList(ARG_OFFER_FACTS)
            // valueOf throws if the stored string is not a constant name; newInstance writes these
            // strings from each enum's name, so they match.
            viewUiObject = args.getString(ARG_VIEW_UI_OBJECT)?.let { SegmentEvent.UiObject.valueOf(it) }
            screenName = args.getString(ARG_SCREEN_NAME)?.let { SegmentEvent.ScreenName.valueOf(it) }
            eventSenderName = args.getString(ARG_EVENT_SENDER_NAME)?.let { SegmentEvent.EventSenderName.valueOf(it) }
            verticalName = args.getString(ARG_VERTICAL_NAME)?.let { SegmentEvent.VerticalName.valueOf(it) }
            if (args.containsKey(ARG_TOTAL_OFFER_NUMBER)) totalOfferNumber = args.getInt(ARG_TOTAL_OFFER_NUMBER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_offer_details, container, false)
        rootView = binding?.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no offer, the layout keeps its inflated defaults.
        offer?.apply { updateUI(this) }
    }

    /**
     * Does nothing while the fragment has no activity. Index, tracking values and facts come from
     * the fragment's fields, not from the offer passed in.
     */
    fun updateUI(offer: BUPOffer) {
        activity?.apply fragmentActivity@{
            binding?.apply {
                this.offer = offer
                this.isRegisteredForCs = this@OfferDetailsFragment.isRegisteredForCs
            }
            // The vertical is mapped back to an OfferVertical; only CREDIT_CARD keeps the footer
            // visible.
            val isCreditCard = getOfferVerticalFromSegmentVertical(verticalName) == OfferVertical.CREDIT_CARD

            val offerImage = rootView?.findViewById<ImageView>(R.id.offer_image)
            UiUtils.loadImage(this, offer.imageUrl, offerImage)
            var specialOfferTag = rootView?.findViewById<SpecialOffer>(R.id.special_offer_tag)
            // A structured specialOffer wins over plain specialOfferText. If neither is usable,
            // the tag is removed from layout with GONE.
            when {
                offer.specialOffer != null -> {
                    specialOfferTag?.visibility = View.VISIBLE
                    specialOfferTag?.setSpecialOfferTag(offer.specialOffer!!)
                }
                // The == true comparison treats null text the same as blank text.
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
                    // The dialog heading is the disclosure label's current text, and the offer
                    // index goes along with it.
                    OfferUtils.showAdvertiserDisclosureDialog(this@fragmentActivity, offerDisclosureText = offer.disclosureText, disclosureHeading = this.text.toString(), offerIndex = index)
                }
            }
            rootView?.findViewById<Button>(R.id.offer_cta)?.apply {
                setOnClickListener {
                    if (offer.isPrequalOffer) {
                        // The prequal path is handed applicationId, offerType and index, which
                        // newInstance sets only when callers pass them. The index goes as a
                        // string, so 3 becomes "3".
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
                        // A null index falls back to 0, as does a missing root view id.
                        FragmentUtils.performOfferClick(this@fragmentActivity, offer, SegmentEvent.UiObject.button, this.text.toString(), viewUiObject, index
                            ?: 0, rootView?.id
                            ?: 0, this@OfferDetailsFragment.screenName, this@OfferDetailsFragment.verticalName, this@OfferDetailsFragment.eventSenderName, this@OfferDetailsFragment.totalOfferNumber)
                    }
                }
            }

            // The container variable is reused: first for the bullet list, then for the fact grid.
            var container = rootView?.findViewById<LinearLayout>(R.id.offer_details_container)
            // The default text size dimension, read in pixels, goes through pixelsToSp before it
            // reaches the bullet helpers.
            OfferUtils.setOfferBulletsWithAttributes(this, container, offer.messages, offer.offerText, UiUtils.pixelsToSp(context, this@OfferDetailsFragment.context?.resources?.getDimensionPixelSize(R.dimen.default_text_size)))
            // The rates and fees link is added as one extra bullet after the offer's own bullets,
            // and only when the value is not null or blank.
            if (!offer.ratesAndFees.isNullOrBlank()) {
                val ratesFeeText =
                    getString(R.string.rates_and_fees_link, offer.ratesAndFees)
                OfferUtils.addOfferBullet(this, container, ratesFeeText, UiUtils.pixelsToSp(context, this@OfferDetailsFragment.context?.resources?.getDimensionPixelSize(R.dimen.default_text_size)))

            }
            // This now points at the fact grid, so later code no longer sees the bullet container.
            container = rootView?.findViewById(R.id.fact_grid_container)
            OfferUtils.setupOfferFacts(this, container, this@OfferDetailsFragment.offerFacts)

            // The footer description is only shown for credit card offers
            if (isCreditCard.not()) {
                // Visibility is only ever cleared here, never set, so credit card offers keep
                // whatever the layout declares.
                rootView?.findViewById<TextView>(R.id.footer_description)?.visibility = View.GONE
            }
        }
    }

    companion object {
        const val offerTypeSavings = "savings"
        /**
         * These keys are shared by newInstance (which writes) and onCreate (which reads); both
         * sides must use the same key.
         */
        private const val ARG_OFFER = "arg_offer"
        private const val ARG_APPLICATION_ID = "arg_application_id"
        private const val ARG_OFFER_TYPE = "arg_offer_type"
        private const val ARG_INDEX = "arg_index"
        private const val ARG_IS_REGISTERED_FOR_CS = "arg_is_registered_for_cs"
        private const val ARG_OFFER_FACTS = "arg_offer_facts"
        private const val ARG_VIEW_UI_OBJECT = "arg_view_ui_object"
        private const val ARG_SCREEN_NAME = "arg_screen_name"
        private const val ARG_EVENT_SENDER_NAME = "arg_event_sender_name"
        private const val ARG_VERTICAL_NAME = "arg_vertical_name"
        private const val ARG_TOTAL_OFFER_NUMBER = "arg_total_offer_number"

        /**
         * Builds the fragment and sets the fields directly, so an instance that is shown at once
         * needs no Bundle read. The same values also go into the arguments so that a recreated
         * instance can be restored.
         */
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
                // An explicit verticalName wins; otherwise it is looked up from the offer's
                // vertical, which may itself be null.
                this.verticalName = verticalName ?: getSegmentVerticalFromOfferVertical(offer?.vertical)
                this.totalOfferNumber = totalOfferNumber
                // A freshly constructed fragment has no arguments yet, so a new Bundle is created.
                val args = arguments ?: Bundle()
                args.putSerializable(ARG_OFFER, offer)
                args.putString(ARG_APPLICATION_ID, applicationId)
                args.putString(ARG_OFFER_TYPE, offerType)
                // Written only when non-null, which is what the containsKey check in onCreate
                // relies on.
                index?.let { args.putInt(ARG_INDEX, it) }
                args.putBoolean(ARG_IS_REGISTERED_FOR_CS, isRegisteredForCs)
                // Copied into an ArrayList because the Bundle method takes that type; null facts
                // leave the key out.
                offerFacts?.let { args.putParcelableArrayList(ARG_OFFER_FACTS, ArrayList(it)) }
                args.putString(ARG_VIEW_UI_OBJECT, viewUiObject?.name)
                args.putString(ARG_SCREEN_NAME, screenName?.name)
                args.putString(ARG_EVENT_SENDER_NAME, eventSenderName?.name)
                // Reads the field rather than the parameter, so the derived vertical is also
                // saved.
                args.putString(ARG_VERTICAL_NAME, this.verticalName?.name)
                totalOfferNumber?.let { args.putInt(ARG_TOTAL_OFFER_NUMBER, it) }
                arguments = args
            }
    }
}
