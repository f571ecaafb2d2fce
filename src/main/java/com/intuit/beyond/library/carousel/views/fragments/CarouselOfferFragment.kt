/*
 * Shows a horizontally swiping carousel of offer and insight cards, built from an ads response
 * merged with tips by CarouselOfferViewModel. updateUI drops premium items when premium isn't
 * enabled, then builds each card view invisibly in a measuring container. It waits for layout to
 * find the tallest card height, empties that container and passes the views to a CarouselAdapter.
 * Tab dots track the current page. cardHeight and the viewList captured by the listeners are the
 * state shared between the measuring callbacks, the dismiss handler and the page-change listener.
 * Whenever nothing can be shown, the root view goes GONE and onNoOffersLoaded is called.
 */
package com.intuit.beyond.library.carousel.views.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.adapters.CarouselAdapter
import com.intuit.beyond.library.carousel.interfaces.OnDismiss
import com.intuit.beyond.library.carousel.models.CarouselOfferViewData
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.carousel.viewmodels.CarouselOfferViewModel
import com.intuit.beyond.library.carousel.views.viewutils.CarouselLayoutUtils
import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.interfaces.OnNoOffersLoaded
import com.intuit.beyond.library.common.interfaces.OnResetViewTracking
import com.intuit.beyond.library.common.interfaces.OnAppAction
import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Factoid
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.utils.UserContentDataUtil
import com.intuit.beyond.library.common.viewmodels.BaseOfferViewModel
import com.intuit.beyond.library.common.views.fragments.BaseMultiOfferFragment
import com.intuit.beyond.library.common.views.viewutils.FragmentUtils
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.databinding.FragmentSuggestedOfferCarouselBinding
import com.intuit.beyond.library.noAds.views.viewutils.NoAdsLayoutUtils
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.beyond.library.tracking.utils.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.lorlemex.premium.utils.PremiumNoAdsUpsellCoolOffManager
import com.lorlemex.premium.utils.PremiumUtils
import com.yarolegovich.discretescrollview.DiscreteScrollView
import kotlin.math.max

/**
 * Implements OnResetViewTracking so the host can re-arm impression tracking for cards that were
 * already built, using globalViewList.
 */
class CarouselOfferFragment : BaseMultiOfferFragment(), OnResetViewTracking {
    // Kept as the base view model type, so it is cast to CarouselOfferViewModel where needed
    override var offerViewModel: BaseOfferViewModel? = CarouselOfferViewModel.getInstance()
    /**
     * Set only through newInstance; called on every path where the carousel hides itself for lack
     * of showable cards: empty list, last card dismissed, child count mismatch or unusable card
     * height.
     */
    private var onNoOffersLoaded: OnNoOffersLoaded? = null
    /**
     * Null until updateUI looks it up in the inflated layout.
     */
    private var carouselView: DiscreteScrollView? = null
    /**
     * Kept so that a later setupCarouselWithDots can remove the previous listener before adding a
     * new one; otherwise each page change would select dots and send tracking events once per
     * registered listener.
     */
    private var itemChangedListener: DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>? = null
    /**
     * Holds one tab per card, created by setCarouselDots; tabs are removed at the same index as
     * dismissed cards.
     */
    private var carouselDots: TabLayout? = null
    /**
     * Tallest measured card height in pixels. It is reset to 0 before measuring and only grows
     * through max, so cards of 320, 410 and 380 give 410. If it stays at or below
     * DEFAULT_CARD_HEIGHT, the carousel is hidden.
     */
    private var cardHeight = 0
    /**
     * The list built by the most recent measuring pass; onResetViewTracking iterates it to
     * register impression tracking again.
     */
    private var globalViewList: List<CarouselOfferViewData>? = null
    /**
     * Set by newInstance; passed to every card builder and copied into the details bundle when a
     * card's details are opened.
     */
    private var isRegisteredForCs = false

    /**
     * Reads the "message" extra as a URL and shows the unsupported-link dialog. It acts only while
     * the fragment has an activity, and is registered only between onResume and onPause.
     */
    private val dialogBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            activity?.let { activity ->
                val url = intent?.getStringExtra("message")
                UiUtils.showUnsupportedLinkDialog(activity, url)
            }
        }
    }

    /**
     * Only inflates and styles the layout and loads insightsConfig; no cards are built here, since
     * that waits for updateUI with data.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned view to the
        // container itself.
        val binding = DataBindingUtil.inflate<FragmentSuggestedOfferCarouselBinding>(
            LayoutInflater.from(context),
            R.layout.fragment_suggested_offer_carousel,
            container,
            false
        )
        activity?.let { activity ->
            with(binding) {
                setDisclosureColor(
                    ContextCompat.getColor(
                        activity,
                        DesignState.instance.disclosureTextColor
                    )
                )
            }
        }
        rootView = binding.root
        // The hard cast requires offerViewModel to still hold a CarouselOfferViewModel; any other
        // type throws ClassCastException here.
        val carouselViewModel = offerViewModel as CarouselOfferViewModel
        insightsConfig = carouselViewModel.getInsightsConfig()
        return rootView
    }

    /**
     * Entry point once ads and tips are available. It returns at once without an activity;
     * otherwise it filters the content, wires the click and dismiss listeners, and starts the
     * measuring pass.
     */
    override fun updateUI(adsResponse: AdsResponse?, tips: Insights?) {
        val activity = activity ?: return
        var contentList = (offerViewModel as CarouselOfferViewModel).getMergedOfferInsightList(adsResponse, tips)
        // Premium items are removed only when the list contains them and premium is off for this
        // activity. For example, CREDIT_CARD, PREMIUM, LOAN becomes CREDIT_CARD, LOAN; otherwise
        // the list is kept unchanged.
        contentList = if ((offerViewModel as CarouselOfferViewModel).containsPremiumOffers(contentList) && !PremiumUtils.isPremiumEnabled(activity)) {
            contentList.filter { content ->
                content.vertical != OfferVertical.PREMIUM
            }.toMutableList()
        } else {
            contentList
        }

        // An empty list after filtering hides the fragment, records an empty render under this
        // class name and notifies the host; no card views are built.
        if (contentList.isEmpty()) {
            rootView?.visibility = View.GONE
            trackEmptyRender(activity, CarouselOfferFragment::class.java.simpleName)
            onNoOffersLoaded?.onNoOffersLoaded()
            return
        }

        // Filled only with items whose card view could be built. The dismiss listener, the details
        // listener and the measuring callbacks all capture this same list, so removals made on
        // dismiss are seen by them at call time.
        val viewList = ArrayList<CarouselOfferViewData>()
        carouselView = rootView?.findViewById(R.id.suggested_offers_carousel)
        carouselDots = rootView?.findViewById(R.id.carousel_dots)

        // Builds a bundle describing the clicked offer and forwards it as a FullDetails app action
        // through the current activity. total_offers reads viewList.size at click time, so it
        // reflects earlier dismissals.
        val onDetailsClickedListener = object : OnDetailsClicked {
            override fun onDetailsClicked(
                offer: BUPOffer,
                position: Int,
                fragmentActivity: FragmentActivity?,
                offerFacts: List<Factoid>?
            ) {
                val bundle =
                    Bundle().apply {
                        putBoolean(
                            EventConstants.Prop.IS_REGISTERED_FOR_CS,
                            isRegisteredForCs
                        )
                        putBoolean(
                            EventConstants.Prop.SHOULD_SHOW_APPROVAL_ODDS,
                            true
                        )
                        putInt(EventConstants.Prop.INDEX, position)
                        putSerializable(EventConstants.Prop.OFFER_EXTRA, offer)
                        putInt("total_offers", viewList.size)
                        // put fact lists into the bundle
                        offerFacts?.let { factList ->
                            ArrayList<Factoid>().also { newFacts ->
                                newFacts.addAll(factList)
                                // putParcelableArrayList takes an ArrayList, so the facts are
                                // copied into one first; when offerFacts is null the key is left
                                // out of the bundle.
                                putParcelableArrayList(
                                    EventConstants.Prop.OFFER_FACTS,
                                    newFacts
                                )
                            }
                        }
                    }
                this@CarouselOfferFragment.activity?.also { currentActivity ->
                    ContextUtils.createOnAppActionListener(
                        currentActivity,
                        OnAppAction.ActionType.FullDetails,
                        bundle
                    )
                }
            }
        }

        // Lets the view model record the dismissal, then removes the card locally and picks a
        // neighbouring page to show.
        val onDismissListener = object : OnDismiss {
            override fun onDismiss(
                dismissedContent: UserContent,
                totalContents: Int?,
                index: Int
            ) {
                // if the view model exists, let it handle the dismiss
                if (offerViewModel != null) {
                    // The insights config is passed only when the view model is a
                    // CarouselOfferViewModel; otherwise null is passed.
                    offerViewModel?.dismissGenericContent(
                        activity,
                        dismissedContent,
                        (offerViewModel as? CarouselOfferViewModel)?.getInsightsConfig(),
                        totalContents,
                        index
                    )
                }

                // find dismissal position
                val dismissIndex = viewList.indexOf(
                    UserContentDataUtil.findItemByUserContent(
                        viewList,
                        activity,
                        dismissedContent
                    )
                )
                // Chooses the page to land on, as an index in the list before removal. With 4
                // cards: dismissing index 1 gives 2, and dismissing index 3 (the last) gives 2. A
                // single card gives 0, and an item not found in viewList gives -1.
                val scrollPosition =
                    // dismissed item not found
                    if (dismissIndex == -1) {
                        -1
                    } else if (viewList.size == 1) {
                        0
                    } else if (dismissIndex < viewList.size - 1) {
                        dismissIndex + 1
                        // if dismissing last element, scroll to previous item
                    } else if (dismissIndex >= viewList.size - 1) {
                        dismissIndex - 1
                    } else {
                        0
                    }

                // Negative only when the dismissed item wasn't found; the event records the lookup
                // values, and the list, adapter and dots are left untouched.
                if (scrollPosition < 0) {
                    // track dismiss issue with scrollPosition & dismiss position
                    val event = TrackingEvent("offer_carousel_dismiss_index_error").also { event ->
                        event.addAll(
                            mutableMapOf(
                                EventConstants.Prop.INDEX to dismissIndex,
                                EventConstants.Prop.SIZE to viewList.size,
                                "scrollPosition" to scrollPosition,
                                "dismissedId" to UserContentDataUtil.getUniqueId(
                                    dismissedContent,
                                    context
                                ),
                                "userContentObj" to dismissedContent.javaClass
                            )
                        )
                    }
                    EventTracker.trackEvent(activity, event)
                } else {
                    // hide the card when there are no more offers
                    if (viewList.size == 1) {
                        // The only card is being removed, so instead of scrolling, the whole
                        // fragment view is hidden and the host is told no offers remain.
                        viewList.removeAt(dismissIndex)
                        carouselView?.adapter?.notifyItemRemoved(dismissIndex)
                        carouselDots?.let {
                            CarouselLayoutUtils.safeRemoveTabAt(it, dismissIndex)
                        }
                        rootView?.visibility = View.GONE
                        onNoOffersLoaded?.onNoOffersLoaded()
                    } else {
                        // Scrolls before removing. Dismissing index 1 of 4 scrolls to the card at
                        // index 2, which becomes index 1 once the removal is applied.
                        carouselView?.scrollToPosition(scrollPosition)
                        viewList.removeAt(dismissIndex)
                        carouselView?.adapter?.notifyItemRemoved(dismissIndex)
                        carouselDots?.let {
                            // Removes the dot at the same index so the dot count stays equal to
                            // the card count.
                            CarouselLayoutUtils.safeRemoveTabAt(it, dismissIndex)
                        }

                        // launch the premium bottom sheet when it should be shown on dismiss
                        if (NoAdsLayoutUtils.shouldShowBottomSheetOnDismiss(activity)) {
                            // Offered only when other cards remain after a dismissal, and only
                            // when NoAdsLayoutUtils allows it for this activity.
                            NoAdsLayoutUtils.launchPremiumBottomSheet(
                                activity,
                                PremiumUtils.getPremiumFeature("adFreeUpsell")
                            )
                            // Called right after the bottom sheet is launched.
                            PremiumNoAdsUpsellCoolOffManager.setCoolOffPeriod(activity)
                        }
                    }
                }
            }
        }

        // initialize onClick listener for disclosure
        val disclosure = rootView?.findViewById<TextView>(R.id.carousel_disclosure)
        // Tapping the disclosure shows a dialog with the configured advertiser disclosure, using
        // the view's current text, and reports engagement under the given event name.
        disclosure?.also { disclosureView ->
            disclosureView.setOnClickListener {
                OfferLayoutUtils.showDialog(
                    activity,
                    null,
                    advertiserDisclosure,
                    disclosureView.text.toString(),
                    "Events.Carousel.DisclosureEngage"
                )
            }
        }
        carouselView = rootView?.findViewById(R.id.suggested_offers_carousel)
        // Container where cards are added invisibly so their real heights can be measured before
        // the carousel exists.
        val measureOffer = rootView?.findViewById<LinearLayout>(R.id.measure_offer_container)
        val carouselContainer = rootView?.findViewById<LinearLayout>(R.id.carousel_offer_container)
        // Gets the design-state background, and start margins for the header, disclosure and
        // measuring scroll view.
        carouselContainer?.also { offerContainer ->
            offerContainer.setBackgroundResource(
                DesignState.instance.carouselBackgroundDrawable
            )
            // Set the start margins
            val headerText = offerContainer.findViewById<TextView>(R.id.carousel_header_text)
            val measureOfferScroll = offerContainer.findViewById<ScrollView>(R.id.measure_offer_scroll)
            CarouselLayoutUtils.setStartMargins(
                activity,
                headerText,
                disclosure,
                measureOfferScroll
            )

            // Check if the measure container has no children
            if (measureOffer != null && measureOffer.childCount == 0) {
                // Building and measuring happen only while the measuring container is empty. A
                // call to updateUI while an earlier pass still holds cards there skips this block
                // entirely.
                cardHeight = 0
                for ((index, content) in contentList.withIndex()) {
                    // Builds the card for the item's vertical, with its index, the total count and
                    // the host root view id.
                    val offerWrapperView = FragmentUtils.getOfferViewByVertical(
                        content,
                        index,
                        activity,
                        offerContainer,
                        onDetailsClickedListener,
                        if (content is BUPOffer && content.isNotDismissible) {
                            // BUPOffers marked not dismissible get no dismiss listener.
                            null
                        } else {
                            onDismissListener
                        },
                        isRegisteredForCs,
                        contentList.size,
                        hostAppRootViewId
                    )
                    if (offerWrapperView != null) {
                        // INVISIBLE still takes part in layout, so the card gets measured without
                        // being seen.
                        offerWrapperView.visibility = View.INVISIBLE
                        measureOffer.addView(offerWrapperView)

                        // create OfferViewData
                        val vertical = content.vertical ?: OfferVertical.INVESTMENT
                        // An item with no vertical is recorded as INVESTMENT for tracking and for
                        // the credit-card height rule below.
                        viewList.add(CarouselOfferViewData(vertical, content, offerWrapperView))
                    } else {
                        // No view could be built for this item's vertical. It is reported with its
                        // vertical name, unique id, premium flag and class, and left out of
                        // viewList, so the children and viewList still count the same items.
                        val event = TrackingEvent(EventConstants.EventName.CAROUSEL_UNKNOWN_OFFER_VERTICAL).also { event ->
                            event.addProp(EventConstants.Prop.UNKNOWN_OFFER_VERTICAL_NAME, content.vertical?.name)
                            event.addProp(EventConstants.Prop.UNKNOWN_OFFER_VERTICAL_UNIQUE_ID, UserContentDataUtil.getUniqueId(content, context))
                            event.addProp(EventConstants.Prop.IS_USER_TARGETED_FOR_PREMIUM, PremiumUtils.isPremiumEnabled(activity))
                            event.addProp("userContentObj", content.javaClass)
                        }
                        EventTracker.trackEvent(context, event)
                    }
                }
                // Kept for onResetViewTracking.
                globalViewList = viewList

                // before drawing, measure every offer view, or hide the carousel and track when the counts differ
                OneShotPreDrawListener.add(measureOffer, Runnable {
                    // Before the first draw, the child count must equal the number of built items.
                    // Otherwise the container is emptied, the carousel hidden, both counts tracked
                    // and the host notified.
                    if (measureOffer.childCount != viewList.size) {
                        val childCount = measureOffer.childCount
                        measureOffer.removeAllViews()
                        rootView?.visibility = View.GONE
                        // tracks carousel event when amount of offers to be added differs
                        // from amount of wrapped views in the carousel
                        val event = TrackingEvent(EventConstants.EventName.CAROUSEL_SIZING_PROBLEM).also { event ->
                            event.addProp(EventConstants.Prop.LIST_SIZE, viewList.size)
                            event.addProp(EventConstants.Prop.NUM_CHILDREN, childCount)
                        }
                        EventTracker.trackEvent(context, event)
                        onNoOffersLoaded?.onNoOffersLoaded()
                    } else {
                        // Each child gets its own global layout listener, because heights are
                        // known only after layout.
                        for (index in 0 until measureOffer.childCount) {
                            measureOffer.getChildAt(index)?.also { offerView ->
                                offerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        // Layout passes that give a zero size are ignored. The
                                        // listener removes itself after the first pass with a real
                                        // size, so each card is counted once.
                                        if (offerView.measuredWidth > 0 && offerView.measuredHeight > 0) {
                                            cardHeight = max(cardHeight, offerView.height)
                                            offerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                            // Registers impression tracking for this card with its
                                            // index and the list size.
                                            setUpTrackingListenerHelper(viewList.getOrNull(index), index, viewList.size)

                                            // Conditionally set view height for credit card(inner views have "wrap content" height)
                                            if (viewList.getOrNull(index)?.vertical == OfferVertical.CREDIT_CARD) {
                                                // Credit card wrappers are switched to MATCH_PARENT
                                                // only after their natural height has been folded
                                                // into cardHeight, so inside the carousel they fill
                                                // the shared card height.
                                                val creditCardConstraintLayout = viewList[index].view?.findViewById<ConstraintLayout>(
                                                    R.id.credit_card_offer_wrapper
                                                )
                                                // Set to match parent when measuring cardHeight
                                                UiUtils.setViewHeight(
                                                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                                                    creditCardConstraintLayout
                                                )
                                            }

                                            // Completion is keyed to the listener of the last
                                            // child. When it fires with a real size, the measuring
                                            // container is emptied, detaching the card views, and
                                            // the carousel is built from viewList.
                                            if (index == measureOffer.childCount - 1) {
                                                measureOffer.removeAllViews()
                                                doOnAfterOffersMeasured(viewList)
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Turns off clipping on the fragment's view and its ancestors once layout is done, then builds
     * the carousel. If that succeeds, it records the initially shown card as the current element.
     */
    internal fun doOnAfterOffersMeasured(viewList: List<CarouselOfferViewData>) {
        view?.also { rootView ->

            // Handle the case when the layout is already done
            if (ViewCompat.isLaidOut(rootView) && !rootView.isLayoutRequested) {
                disableClipOnParents(rootView)
            } else {
                // Handle the case when the layout is not ready yet
                rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing itself first makes the listener run only on the first layout
                        // change.
                        v.removeOnLayoutChangeListener(this)
                        disableClipOnParents(v)
                    }
                })
            }
        }
        // tracks and hides carousel when card height is not correctly measuring
        if (setupCarouselWithDots(viewList)) {
            // Sets the current element for the page shown before any swipe, since the item-changed
            // listener covers only later changes.
            carouselView?.also { setUniqueElementId(viewList, it.currentItem) }
        }
    }

    /**
     * Walks up the view tree from v, setting clipChildren and clipToPadding to false on each
     * ViewGroup. It stops after the carousel_offer_container group, at a view with no parent, or
     * when the parent is not a View.
     */
    fun disableClipOnParents(v: View) {
        if (v.parent == null) {
            return
        }
        if (v is ViewGroup) {
            v.clipChildren = false
            v.clipToPadding = false
            if (v.id == R.id.carousel_offer_container) {
                return
            }
        }
        if (v.parent is View) {
            disableClipOnParents((v.parent as View))
        }
    }

    /**
     * Returns false after hiding, tracking and notifying when no usable height was measured.
     * Otherwise it installs the adapter, dots and page-change listener and returns true.
     */
    private fun setupCarouselWithDots(viewList: List<CarouselOfferViewData>): Boolean {
        // With the default of 1, a cardHeight of 0 (no valid layout pass) or 1 counts as unusable.
        if (cardHeight <= DEFAULT_CARD_HEIGHT) {
            rootView?.visibility = View.GONE
            // tracks carousel when card height is not correctly measuring
            val event = TrackingEvent(EventConstants.EventName.CAROUSEL_LOADED).also { event ->
                event.addProp(EventConstants.Prop.CARD_HEIGHT, cardHeight)
                event.addProp(EventConstants.Prop.OFFER_LIST_SIZE, viewList.size)
                // Each item is summarized as its vertical and headline, giving a string like
                // [(vertical = LOAN, headline = ...)] in the event.
                event.addProp(EventConstants.Prop.OFFER_LIST, viewList.map {
                    "(vertical = ${it.vertical}, headline = ${UserContentDataUtil.createGenericContentObject(it.userContent)?.headline})"
                }.toString())
            }
            EventTracker.trackEvent(context, event)
            onNoOffersLoaded?.onNoOffersLoaded()
            return false
        }
        carouselView?.also { carousel ->
            DesignState.instance.configureCarousel(carousel)
            // The adapter receives the measured tallest height as a Float, together with the
            // carousel.
            val adapter = CarouselAdapter(max(cardHeight, DEFAULT_CARD_HEIGHT).toFloat(), carousel)
            adapter.setViewData(viewList)
            adapter.notifyDataSetChanged()
            carousel.adapter = adapter
            carousel.setHasFixedSize(true)
        }
        // Creates one dot per card in viewList.
        DesignState.instance.setCarouselDots(carouselDots, viewList.size)
        // Detaches any listener from an earlier call so only one is active.
        itemChangedListener?.let { carouselView?.removeItemChangedListener(it) }
        // On each page change it selects the matching dot, updates the current element and tracks
        // a dot click. The index is reported 1-based: page 0 of 3 sends INDEX 1 and SIZE 3.
        itemChangedListener = DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> { _, position ->
            carouselDots?.getTabAt(position)?.select()
            setUniqueElementId(viewList, position)
            val event = TrackingEvent(EventConstants.EventName.CAROUSEL_DOT_CLICK)
            event.addProp(EventConstants.Prop.INDEX, position + 1)
            event.addProp(EventConstants.Prop.SIZE, viewList.size)
            EventTracker.trackEvent(activity, event)
        }
        itemChangedListener?.let { carouselView?.addOnItemChangedListener(it) }
        return true
    }

    /**
     * Runs onAfterMeasured on every global layout pass where the view has a non-zero size. The
     * listener is passed in so the callback can remove it; until it does, the callback keeps
     * firing.
     */
    private fun afterMeasured(view: View, onAfterMeasured: (View, ViewTreeObserver.OnGlobalLayoutListener) -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    onAfterMeasured(view, this)
                }
            }
        })
    }

    /**
     * Read from LibraryConfig on every access rather than cached.
     */
    internal val advertiserDisclosure: String
        get() = LibraryConfig.config.strings.mintAdvertiserDisclosure

    /**
     * Runs the base reset, then registers tracking again for every card in globalViewList with
     * shouldListenWithNoScroll set, so impressions can fire without the user scrolling.
     */
    override fun onResetViewTracking() {
        // Reset views for tracking so the offer impressions are triggered
        super.resetViewTracking()
        globalViewList?.forEachIndexed { index, carouselOfferViewData ->
            setUpTrackingListenerHelper(carouselOfferViewData, index, globalViewList?.size, true)
        }
    }

    /**
     * Maps the card's vertical to a segment vertical for tracking. A null carouselData passes null
     * content, view and vertical on to the base callback.
     */
    private fun setUpTrackingListenerHelper(carouselData: CarouselOfferViewData?, position: Int, size: Int?, shouldListenWithNoScroll: Boolean = false) {
        setupTrackingListenerCallback(
            carouselData?.userContent,
            carouselData?.view,
            position,
            getSegmentVerticalFromOfferVertical(carouselData?.vertical),
            size,
            shouldListenWithNoScroll = shouldListenWithNoScroll
        )
    }

    /**
     * An out-of-range position yields null content, so the base class receives a null element id.
     */
    private fun setUniqueElementId(viewList: List<CarouselOfferViewData>, position: Int) {
        val userContent = viewList.getOrNull(position)?.userContent
        super.setCurrentCarouselElement(userContent?.let {
            UserContentDataUtil.getUniqueId(it, activity)
        })
    }

    /**
     * Unregisters the receiver, pairing with the registration in onResume, so dialogs are not
     * shown while the fragment is paused.
     */
    override fun onPause() {
        activity?.also {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(dialogBroadcastReceiver)
        }
        super.onPause()
    }

    /**
     * Listens for the internal link dialog broadcast only while the fragment is resumed.
     */
    override fun onResume() {
        activity?.also {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                dialogBroadcastReceiver,
                IntentFilter("internalLinkDialogBroadcast")
            )
        }
        super.onResume()
    }

    companion object {
        /**
         * Heights at or below this value are treated as a failed measurement.
         */
        const val DEFAULT_CARD_HEIGHT = 1

        /**
         * Creates the carousel offer fragment
         *
         * @param scrollView       Helper class for measuring visibility of views
         * @param isRegisteredForCs Boolean to track Offer events differently for Cs user
         * @param rootViewId         Host App rootView id
         * @param onNoOffersLoaded  Called when no offers can be shown
         * @return - the carousel offer fragment
         */
        fun newInstance(
            scrollView: VisibilityScrollView?,
            isRegisteredForCs: Boolean = false,
            rootViewId: Int,
            onNoOffersLoaded: OnNoOffersLoaded? = null
        ): CarouselOfferFragment {
            // The values are written into the new instance's properties before the fragment is
            // attached.
            return CarouselOfferFragment().apply {
                this.scrollView = scrollView
                this.isRegisteredForCs = isRegisteredForCs
                this.hostAppRootViewId = rootViewId
                this.onNoOffersLoaded = onNoOffersLoaded
            }
        }
    }
}
