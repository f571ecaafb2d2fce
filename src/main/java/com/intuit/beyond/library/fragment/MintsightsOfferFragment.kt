/*
 * Shows one offer card in a fragment, or a null-state panel when there is no offer, by switching
 * which of two containers is visible. The layout is inflated through data binding, and `updateUI`
 * fills the binding for each offer it receives. It then wires click listeners that hand off to
 * `FragmentUtils`, `OfferUtils` and the tracking helpers. The `isRegisteredForCs` flag, set in
 * `newInstance`, decides whether the approval-odds area shows odds or a registration prompt.
 * Bullets come from HTML text split on CRLF, and the details toggle re-renders them in full and
 * fills the rates table from the view model's `ratesAndFeesList`.
 */
package com.intuit.beyond.library.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.OnAppAction
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FragmentMintsightOfferBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.trackSegmentEngaged
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.TableView
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.viewModel.MintsightsOfferViewModel

/**
 * Fragment rendering a single Mintsights offer, or a null state when there is no offer.
 */
class MintsightsOfferFragment : BaseOfferFragment() {

    /**
     * Assigned in `onCreateView`; every use is null-safe, so binding updates made before inflation
     * are silently skipped.
     */
    private var binding: FragmentMintsightOfferBinding? = null
    /**
     * In the shown code this is set only by `newInstance`; `updateUI` copies it into the binding
     * and `setupApprovalOddsSection` branches on it.
     */
    private var isRegisteredForCs = false

    /**
     * The casts of `offerViewModel` in `updateUI` and `setupTableView` assume it is this type.
     */
    override fun getViewModel(): MintsightsOfferViewModel {
        return MintsightsOfferViewModel.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching to the framework, which adds the returned view to the
        // container itself; every later `findViewById` goes through `rootView`.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mintsight_offer, container, false)
        rootView = binding?.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early when not attached, because bullet inflation uses `activity` as the
        // inflater context.
        activity ?: return
        // Starts in the null state; `updateUI` switches to the offer container once a non-null
        // offer arrives.
        setupNullState()
    }

    override fun updateUI(offer: BUPOffer?) {
        val nullStateContainer = rootView?.findViewById<LinearLayout>(R.id.null_state_container)
        val offerContainer = rootView?.findViewById<LinearLayout>(R.id.offer_container)
        // A null offer re-renders the null state, which rebuilds its bullets and resets its CTA
        // listener.
        if (offer == null) {
            setupNullState()
            return
        }
        nullStateContainer?.visibility = View.GONE
        offerContainer?.visibility = View.VISIBLE
        // Feeds the data-bound fields of the layout; the registration flag is pushed too, so the
        // binding can react to it.
        binding?.offer = offer
        binding?.isRegisteredForCs = isRegisteredForCs
        (offerViewModel as MintsightsOfferViewModel).initializeRatesList(activity, offer)
        val cardImage = rootView?.findViewById<ImageView>(R.id.offer_card_image)
        UiUtils.loadImage(activity?.applicationContext, offer.imageUrl, cardImage)
        // Passes the same position, screen, vertical, sender and count as the CTA button; only the
        // UI object and detail string (`"card_image"`) differ.
        cardImage?.setOnClickListener {
            FragmentUtils.performOfferClick(activity, offer, SegmentEvent.UiObject.image, "card_image", SegmentEvent.UiObject.single_offer,
                0, hostAppRootViewId, SegmentEvent.ScreenName.single_offer,
                getSegmentVerticalFromOfferVertical(offer.vertical),
                SegmentEvent.EventSenderName.single_offer, 1)
        }

        val adDisclosure = rootView?.findViewById<TextView>(R.id.ad_disclosure)
        // Uses the link's own visible text as both the dialog title and its link text, with
        // `offer.disclosureText` as the message.
        adDisclosure?.setOnClickListener {
            OfferUtils.showAdvertiserDisclosureDialog(activity, message = offer.disclosureText,
                    title = adDisclosure.text.toString(), disclosureLinkText = adDisclosure.text.toString())
        }

        val offersInfoContainer = rootView?.findViewById<LinearLayout>(R.id.card_details_items_container)
        // Starts collapsed, so only the first `NUM_TO_SHOW_WHEN_HIDDEN` bullets appear until the
        // toggle is used.
        setupOfferBulletsView(offer.offerText, false, offersInfoContainer)
        val rateAndFeesBtn = rootView?.findViewById<TextView>(R.id.rates_and_fees_link)
        rateAndFeesBtn?.setOnClickListener {
            // Records the engagement first, then opens `offer.ratesAndFees`, so the event is sent
            // even if launching the URL does nothing.
            trackSegmentEngaged(this@MintsightsOfferFragment.context,
                    uiObject = SegmentEvent.UiObject.link, uiAction = SegmentEvent.UiAction.clicked,
                    screenName = SegmentEvent.ScreenName.single_offer,
                    uiObjectDetail = rateAndFeesBtn.text.toString(), from = "1",
                    vertical = getSegmentVerticalFromOfferVertical(offer.vertical),
                    valueTypeValue = SegmentEvent.ObjectValue.offer,
                    scopeArea = SegmentEvent.ScopeArea.offer, offer = offer,
                    eventSenderName = SegmentEvent.EventSenderName.single_offer, offerCount = 1)
            OfferUtils.launchUrl(activity, offer.ratesAndFees)
        }
        val ctaButton = rootView?.findViewById<Button>(R.id.cta_button)
        ctaButton?.setOnClickListener {
            FragmentUtils.performOfferClick(activity, offer, SegmentEvent.UiObject.button, ctaButton.text.toString(), SegmentEvent.UiObject.single_offer,
                    0, hostAppRootViewId, SegmentEvent.ScreenName.single_offer,
                    getSegmentVerticalFromOfferVertical(offer.vertical),
                    SegmentEvent.EventSenderName.single_offer, 1)
        }

        val showHideDetailsBtn = rootView?.findViewById<LinearLayout>(R.id.toggle_details_container)
        showHideDetailsBtn?.setOnClickListener {
            // `it` is the toggle container itself, which lets `showHideDetailsClick` find the
            // label and chevron inside it.
            showHideDetailsClick(it, offer)
        }

        setupApprovalOddsSection(offer)
        rootView?.findViewById<ImageView>(R.id.approvalOddsInfoButton)?.setOnClickListener {
            OfferUtils.showApprovalOddsDialog(activity, offer.approvalOddsText, null)

            val props = mutableMapOf<String, Any?>(
                    EventConstants.Prop.INSERTION_ID to offer.insertionId
            )
            // Sent after the dialog call, with the insertion id as the only property.
            trackEvent(activity, EventConstants.EventName.AO_INFO_BUTTON_CLICK, props)
        }

        // All three detail boxes hold a view with the same `info_button` id, so each lookup is
        // scoped to its box first; searching `rootView` directly would return the same button
        // every time.
        rootView?.findViewById<LinearLayout>(R.id.offer_detail_box_one)?.findViewById<ImageView>(R.id.info_button)?.setOnClickListener {
            OfferUtils.showInfoButtonDisclosure(activity, offer.boxOneInfo, offer.boxOneTitle)
        }

        rootView?.findViewById<LinearLayout>(R.id.offer_detail_box_two)?.findViewById<ImageView>(R.id.info_button)?.setOnClickListener {
            OfferUtils.showInfoButtonDisclosure(activity, offer.boxTwoInfo, offer.boxTwoTitle)
        }

        rootView?.findViewById<LinearLayout>(R.id.offer_detail_box_three)?.findViewById<ImageView>(R.id.info_button)?.setOnClickListener {
            OfferUtils.showInfoButtonDisclosure(activity, offer.boxThreeInfo, offer.boxThreeTitle)
        }
    }

    /**
     * Unregistered users get prompt text whose click asks the host app to start credit score
     * registration and tracks that request. Registered users see the odds layout only when
     * `isValidApprovalOdds` accepts the offer's odds. A null `personalization` passes null to that
     * check.
     */
    private fun setupApprovalOddsSection(offer: BUPOffer) {
        val approvalOddsLayout = rootView?.findViewById<LinearLayout>(R.id.fragmentApprovalOddsLayout)
        val approvalOddsNullState = rootView?.findViewById<TextView>(R.id.approvalOddsNullState)

        if (!isRegisteredForCs) {
            approvalOddsNullState?.text = OfferUtils.createApprovalOddsText(activity)
            approvalOddsNullState?.setOnClickListener {
                (context?.applicationContext as? ApplicationContext)?.createOnAppActionListener()?.onAppAction(OnAppAction.ActionType.CreditScoreReg)

                val eventProps = mutableMapOf<String, Any?>(EventConstants.Prop.INSERTION_ID to offer.insertionId)
                trackEvent(activity, EventConstants.EventName.CREDIT_SCORE_REG, eventProps)
            }
        } else {
            approvalOddsLayout?.let {
                val isValidApprovalOdds = OfferUtils.isValidApprovalOdds(offer.personalization?.approvalOdds)
                it.visibility = if (isValidApprovalOdds) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     *  Callback to respond to a user click on the Show/Hide Details toggle button.
     *
     *  @param view Container holding the toggle label and icon
     */
    private fun showHideDetailsClick(view: View, offer: BUPOffer) {

        val label = view.findViewById<TextView>(R.id.toggle_details_label)
        val chevron = view.findViewById<ImageView>(R.id.toggle_details_icon)
        // A null headline is tracked as an empty string, so the property is always present.
        val trackingMap =  mutableMapOf<String, Any?>(
            EventConstants.Prop.HEADLINE to (offer.headline ?: "")
        )
        val fullCardDetailsContainer = rootView?.findViewById<LinearLayout>(R.id.full_card_details_container)
        val offersInfoContainer = rootView?.findViewById<LinearLayout>(R.id.card_details_items_container)
        // Anything other than GONE counts as expanded and collapses, including INVISIBLE and a
        // missing container, because null != GONE.
        if (fullCardDetailsContainer?.visibility != View.GONE) {
            label?.text = activity?.getText(R.string.show_details)
            // The chevron points at 270 degrees when collapsed and 90 when expanded.
            chevron?.rotation = 270f
            // STATUS records the label the user just tapped, which is the opposite of the label
            // being set here.
            trackingMap[EventConstants.Prop.STATUS] = activity?.getText(R.string.hide_details)
            setupOfferBulletsView(offer.offerText, false, offersInfoContainer)
            fullCardDetailsContainer?.visibility = View.GONE
        } else {
            label?.text = activity?.getText(R.string.hide_details)
            chevron?.rotation = 90f
            trackingMap[EventConstants.Prop.STATUS] = activity?.getText(R.string.show_details)
            setupOfferBulletsView(offer.offerText, true, offersInfoContainer)
            // The table is rebuilt on every expand from the view model's current list.
            setupTableView()
            fullCardDetailsContainer?.visibility = View.VISIBLE
        }

        trackEvent(activity, EventConstants.EventName.SHOW_HIDE_DETAILS_CLICK, trackingMap)
    }

    /**
     * Renders each CRLF-separated line of `offerText` as an HTML bullet with clickable teal links.
     * Collapsed mode stops after `NUM_TO_SHOW_WHEN_HIDDEN` bullets. A null container still
     * inflates the bullets but never adds them.
     */
    private fun setupOfferBulletsView(offerText: String?, showAll: Boolean, offersInfoContainer: LinearLayout?) {
        // Clears old bullets first, so toggling between modes does not append duplicates.
        offersInfoContainer?.removeAllViews()
        // Splits only on CRLF, so a lone newline stays inside one bullet; null text yields an
        // empty list and returns early.
        val offerTextList = offerText?.split("\r\n") ?: mutableListOf()
        if (offerTextList.isEmpty())
            return

        //Only show the first few offer bullets unless all are requested
        val endCount = if (showAll) offerTextList.size else NUM_TO_SHOW_WHEN_HIDDEN
        for (i in 0 until endCount) {
            // `getOrNull` covers `endCount` exceeding the list; with one line, collapsed mode
            // shows one bullet and skips index 1.
            val bullet = offerTextList.getOrNull(i) ?: continue
            // API 24 and above use the flag-taking overload; older versions fall back to the
            // single-argument form.
            val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(bullet, Html.FROM_HTML_MODE_LEGACY)
            else
                Html.fromHtml(bullet)

            // Inflates against the container for layout params without attaching; `addView` below
            // attaches it explicitly.
            val bulletView = LayoutInflater.from(activity).inflate(R.layout.offer_details_bullet, offersInfoContainer, false)
            val offerBulletText = bulletView.findViewById<TextView>(R.id.offer_bullet_text)

            if (text != null) {
                offerBulletText.text = text
            }

            //Ensure the link is set to be clickable
            offerBulletText.movementMethod = LinkMovementMethod.getInstance()

            //Changes color of link text to teal
            activity?.baseContext?.let {
                offerBulletText.setLinkTextColor(ContextCompat.getColor(it, R.color.teal_blue))
            }

            //Insert the offer bullet into the container
            offersInfoContainer?.addView(bulletView)
        }
    }

    /**
     * Leaves the table untouched when either the view model's list or the table view is missing.
     */
    private fun setupTableView() {
        val table = rootView?.findViewById<TableView>(R.id.ratesAndFeesTable)
        val ratesList = (offerViewModel as MintsightsOfferViewModel).ratesAndFeesList
        if (ratesList == null || table == null)
            return
        table.initializeTable(ratesList)
    }

    /**
     * Show the Null State when there is no offer to display.
     */
    private fun setupNullState() {
        // Hides the offer container and shows the null-state one, the reverse of what `updateUI`
        // does for a real offer.
        val nullStateContainer = rootView?.findViewById<LinearLayout>(R.id.null_state_container)
        val offerContainer = rootView?.findViewById<LinearLayout>(R.id.offer_container)
        nullStateContainer?.visibility = View.VISIBLE
        offerContainer?.visibility = View.GONE

        //Add CS bullet points to the null state offer container
        setupOfferBulletsView(offerText = nullStateOfferText, showAll = true, offersInfoContainer = rootView?.findViewById<LinearLayout>(R.id.null_state_offer_bullets_container))

        // The click asks the host app to open the offers tab; if the application context is not an
        // `ApplicationContext`, the safe cast makes the click do nothing.
        val ctaButton = rootView?.findViewById<Button>(R.id.null_state_cta_button)
        ctaButton?.setOnClickListener {
            (context?.applicationContext as? ApplicationContext)?.createOnAppActionListener()
                    ?.onAppAction(OnAppAction.ActionType.OffersTab)
        }
    }

    /**
     * Function call to track an event.
     */
    private fun trackEvent(context: Context?, eventName: String, eventProps: MutableMap<String, Any?>) {
        // Copies all props into a `TrackingEvent` named `eventName` before handing it to
        // `EventTracker`.
        val event = TrackingEvent(eventName).apply {
            addAll(eventProps)
        }
        EventTracker.trackEvent(context, event)
    }

    override fun getFragmentName(): String {
        // Reports the class's simple name as the fragment name.
        return MintsightsOfferFragment::class.java.simpleName
    }


    companion object {

        /**
         * Sets the scroll view, registration flag and host root view id directly on the new
         * instance, before it is attached.
         */
        fun newInstance(scrollView: VisibilityScrollView?, isRegisteredForCs: Boolean, rootViewId: Int): MintsightsOfferFragment = MintsightsOfferFragment().apply {
            this.scrollView = scrollView
            this.isRegisteredForCs = isRegisteredForCs
            this.hostAppRootViewId = rootViewId
        }

        /**
         * The number of bullets shown while details are collapsed.
         */
        const val NUM_TO_SHOW_WHEN_HIDDEN = 2
        /**
         * CRLF separators match the split in `setupOfferBulletsView`; the null state passes
         * `showAll`, so all three lines show.
         */
        const val nullStateOfferText = "Enjoy up to 6% cash back\r\n" +
                "Pay no interest for a year\r\n" +
                "Find a card without an annual fee"

    }
}
