package com.intuit.beyond.library.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.intuit.beyond.library.idlingResources.NetworkProcessIdlingResource
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.Insights
import com.intuit.beyond.library.objects.TrackEvent
import com.intuit.beyond.library.objects.UserContent
import com.intuit.beyond.library.service.InsightsConfig
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent.EventSenderName
import com.intuit.beyond.library.tracking.SegmentEvent.ObjectDetail
import com.intuit.beyond.library.tracking.SegmentEvent.ScreenName
import com.intuit.beyond.library.tracking.SegmentEvent.UiObject
import com.intuit.beyond.library.tracking.SegmentEvent.VerticalName
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.trackSegmentInsightView
import com.intuit.beyond.library.tracking.trackSegmentOfferView
import com.intuit.beyond.library.tracking.visibility.InsightViewWrapper
import com.intuit.beyond.library.tracking.visibility.OfferViewWrapper
import com.intuit.beyond.library.tracking.visibility.OnViewVisibleListener
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.tracking.visibility.VisibilityViewWrapper
import com.intuit.beyond.library.util.MergedLiveData
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.viewModel.BaseOfferViewModel
import java.sql.Timestamp
import kotlin.Pair

/**
 * Shared functionality for fragments that show multiple offers and insights.
 */
abstract class BaseMultiOfferFragment : Fragment() {

    // The root view containing all widgets
    var rootView: View? = null

    // View id from the host app's view hierarchy
    var hostAppRootViewId = 0

    // Offer view model
    abstract var offerViewModel: BaseOfferViewModel?

    // Scroll view to track offer views on screen
    var scrollView: VisibilityScrollView? = null

    // Insights config
    var insightsConfig: InsightsConfig? = null

    // Offer model data
    private var offerLiveData = MutableLiveData<AdsResponse>()

    // Insight model data
    private var insightsLiveData = MutableLiveData<Insights>()

    // Merged live data object of offer and insight data
    private var mergedLiveData: MergedLiveData<AdsResponse, Insights, Pair<AdsResponse, Insights>>? = null

    // Current index of the offers in a carousel
    private var carouselIndex: Int? = null

    companion object {
        /**
         * This is held in the companion object, so one instance is shared by every fragment of
         * this type.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        /**
         * Returns the shared [NetworkProcessIdlingResource], creating it if needed.
         */
        @VisibleForTesting
        fun getIdlingResource(): NetworkProcessIdlingResource? {
            // Created on first access, and the same object is returned afterwards.
            if (mIdlingResource == null) {
                mIdlingResource = NetworkProcessIdlingResource()
            }
            return mIdlingResource
        }

        /**
         * Method to sync the tests. Called when the view is created, before the offer view model
         * is built, so that tests wait for the response.
         */
        @VisibleForTesting
        private fun delayTestForRequest() {
            getIdlingResource()?.beginRequest()
        }

        /**
         * Method to sync the tests. The below method in called when the data returned
         * callback is called in [BaseMultiOfferFragment.onActivityCreated].
         */
        @VisibleForTesting
        private fun responseReadyForTest() {
            // The time of receipt is recorded when the response reaches the UI, not when the
            // network call ends.
            getIdlingResource()?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }
    }

    /**
     * Create merged live data object on activity creation from both offers and insights livedata
     * and set the observers
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let { activity ->
            // Create merged live data using offer and tips. When both the offer and tips
            // data are returned, merged live data block is fired, returning pair of both the
            // data which set the offer data, tip data and also calls update ui method
            mergedLiveData = MergedLiveData(offerLiveData, insightsLiveData) { mOffers, mTips ->
                safeLet(mOffers, mTips) { mOffers, mTips ->
                    return@safeLet Pair(mOffers, mTips)
                }
            }.apply {

                // The fragment's view, not the activity, is the lifecycle owner, so delivery follows
                // the view's started and destroyed states.
                observe(viewLifecycleOwner, object : Observer<Pair<AdsResponse, Insights>> {
                    override fun onChanged(pair: Pair<AdsResponse, Insights>?) {
                        // A null pair means one side is still missing. The view model and UI are
                        // then left untouched, and the test idling resource is not released.
                        pair?.let {
                            // Set offer data and tip data in the offer view model
                            offerViewModel?.offers = pair.first
                            offerViewModel?.tips = pair.second

                            // Update the user interface
                            updateUI(pair.first, pair.second)

                            // deliver result to test
                            responseReadyForTest()
                        }
                    }
                })
            }
        }
    }

    /**
     *  Function to build offer view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { activity ->
            delayTestForRequest()
            // onViewCreated runs before onActivityCreated, so this request starts before the
            // merged observer exists. The result is held in offerLiveData and insightsLiveData for
            // the merge to pick up.
            offerViewModel?.buildOfferViewModel(activity.applicationContext, offerLiveData, insightsConfig, insightsLiveData)
            // Re-enabled on every view creation because onDestroy turns it off.
            scrollView?.setIsActive(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Visibility tracking stops and all registered wrappers are dropped.
        // setupTrackingListenerCallback must be called again for a new fragment instance.
        scrollView?.setIsActive(false)
        scrollView?.removeAllListeners()
    }

    abstract fun updateUI(adsResponse: AdsResponse?, tips: Insights? = null)

    /**
     * Common logic to set up the tracking of views.
     *
     * @param userContent where we want to setup view listening for
     */
    fun setupTrackingListenerCallback(userContent: UserContent?,
                                      offerView: View? = null,
                                      position: Int = 0,
                                      uiObject: UiObject,
                                      screenName: ScreenName,
                                      vertical: VerticalName?,
                                      eventSenderName: EventSenderName,
                                      totalOffers: Int?,
                                      isCarousel: Boolean = false) {
        val viewWrapper = getContentViewWrapper(userContent, offerView, position, uiObject, screenName, vertical,
                eventSenderName, totalOffers, isCarousel)
        // getContentViewWrapper returns null for null content and for any type other than BUPOffer
        // or Insight. In that case no listener is attached and a failure event is sent instead,
        // whether or not isCarousel is set.
        if (userContent != null && viewWrapper != null) {
            scrollView?.listenForViewVisible(viewWrapper)
        } else {
            val event = TrackingEvent(EventConstants.EventName.CAROUSEL_FAIL_ATTACHING_TRACKER)
            event.addProp(EventConstants.Prop.USER_CONTENT_VERTICAL, userContent?.vertical)
            event.addProp(EventConstants.Prop.USER_CONTENT_TYPE, userContent?.javaClass?.simpleName)
            event.addProp(EventConstants.Prop.VIEW_WRAPPER, viewWrapper)
            EventTracker.trackEvent(context, event)
        }
    }

    /**
     * The return instance of the [VisibilityViewWrapper].
     *
     * @param userContent user content
     * @param offerView offer view
     * @param position offer item position
     * @param uiObject ui object
     * @param screenName screen name
     * @param vertical current vertical
     * @param eventSenderName event sender name
     * @param totalOffers total offers
     * @param isCarousel is carousel
     * @return [VisibilityViewWrapper]
     */
    private fun getContentViewWrapper(userContent: UserContent?,
                                      offerView: View?,
                                      position: Int,
                                      uiObject: UiObject,
                                      screenName: ScreenName,
                                      vertical: VerticalName?,
                                      eventSenderName: EventSenderName,
                                      totalOffers: Int?,
                                      isCarousel: Boolean): VisibilityViewWrapper? {
        // Null and any other UserContent subtype fall through to else, giving null.
        return when (userContent) {
            is BUPOffer -> {
                OfferViewWrapper(offerView, userContent, object : OnViewVisibleListener {
                    override fun onViewVisible(view: View?) {
                        // For carousel, the index of the view visible should be same as the current active slide.
                        if (isCarousel && carouselIndex != position) {
                            return
                        }
                        // This fires every time the scroll view reports the view visible. Repeat
                        // calls are only filtered by the carousel check above.
                        offerViewModel?.trackOfferImpression(userContent, TrackEvent.TYPE.view, activity?.applicationContext)

                        // Track Segment offer event
                        trackSegmentOfferView(activity,
                                uiObject,
                                position,
                                screenName,
                                vertical,
                                userContent,
                                eventSenderName,
                                totalOffers
                        )
                    }
                })
            }

            is Insight -> {
                InsightViewWrapper(offerView, userContent, object : OnViewVisibleListener {
                    override fun onViewVisible(view: View?) {
                        // For carousel, the index of the view visible should be same as the current active slide.
                        if (isCarousel && carouselIndex != position) {
                            return
                        }

                        // Track insight impression
                        offerViewModel?.trackInsightImpression(userContent, TrackEvent.TYPE.view, activity?.applicationContext)

                        // Track Segment event
                        trackSegmentInsightView(
                                activity,
                                eventSenderName,
                                screenName,
                                uiObject,
                                ObjectDetail.insight,
                                position = position,
                                data = userContent,
                                totalOffers = totalOffers,
                                vertical = vertical
                        )
                    }
                })
            }
            else -> null
        }
    }

    /**
     * Sets the current carousel index for comparing offer visibility. This should always be the current active view in the carousel.
     */
    fun setCurrentCarouselIndex(index: Int?) {
        // Pass null to stop all carousel-item tracking, since no position then matches.
        carouselIndex = index
    }

    /**
     * Rebuilds the tracking for all offers.
     */
    fun resetTrackingAndUpdate() {
        offerViewModel?.resetViewTrackingOnOffers()
        // Only offers are passed, so tips takes its default of null in this redraw.
        updateUI(offerViewModel?.offers)
    }

    /**
     * Track offer empty event
     */
    fun trackEmptyRender(context: Context?, className: String?) {
        // SOURCE records className as given and may be null.
        val event = TrackingEvent(EventConstants.EventName.OFFER_LIST_EMPTY_EVENT)
        event.addProp(EventConstants.Prop.SOURCE, className)
        EventTracker.trackEvent(context, event)
    }
}
