/*
 * Fetches offers and insights for screens that show several of them, then tracks which ones the
 * user sees. In onViewCreated, two LiveData holders go to the view model's buildOfferViewModel. In
 * onActivityCreated, which runs after onViewCreated, a merged LiveData is observed that emits a
 * usable pair only when both an AdsResponse and Insights are present; the pair is stored in the
 * view model and passed to the subclass's updateUI. setupTrackingListenerCallback registers view
 * wrappers with the scroll view. Their listeners beacon a carousel view only for the element last
 * passed to setCurrentCarouselElement.
 */
package com.intuit.beyond.library.common.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.utils.UserContentDataUtil
import com.intuit.beyond.library.common.viewmodels.BaseOfferViewModel
import com.intuit.beyond.library.idlingResources.utils.NetworkProcessIdlingResource
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.visibility.InsightViewWrapper
import com.intuit.beyond.library.tracking.visibility.OfferViewWrapper
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.lorlemex.beaconing.viewutils.OnViewVisibleListener
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper
import com.intuit.beyond.library.util.MergedLiveData
import com.lorlemex.util.safeLet
import java.sql.Timestamp
import kotlin.Pair

/**
 * Subclasses must supply offerViewModel and updateUI, and should set scrollView and insightsConfig
 * before onViewCreated runs so they take part in the build and tracking steps.
 */
abstract class BaseMultiOfferFragment : Fragment() {

    var rootView: View? = null

    /**
     * Read only once, in onViewCreated, where it is handed to buildOfferViewModel; changing it
     * afterwards does not affect that build.
     */
    var insightsConfig: InsightsConfig? = null

    /**
     * This will track all the offers that are shown on Offer Screen and track them
     */
    var scrollView: VisibilityScrollView? = null

    var hostAppRootViewId: Int = 0

    abstract var offerViewModel: BaseOfferViewModel?

    private var offerLiveData = MutableLiveData<AdsResponse>()

    private var insightsLiveData = MutableLiveData<Insights>()

    /**
     * The combiner uses safeLet, so the value is a Pair only when both sides are non-null. For
     * example, offers arriving before insights give null, and the observer ignores it until
     * insights also arrive.
     */
    private var mergedLiveData: MergedLiveData<AdsResponse, Insights, Pair<AdsResponse, Insights>?>? =
        null

    /**
     * This is a callback for offer object when its recieved from the Network.
     * The reason of the callback is to let him update the UI once offers
     * recieved from network
     */
    abstract fun updateUI(adsResponse: AdsResponse?, tips: Insights? = null)

    /**
     * This variable will have the latest Carousel element id which is currently displayed.
     * It will be used by Beaconing for verifying the currentElement before tracking events
     */
    private var currentCarouselElementId: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            // A new merged instance is built on each call and replaces the previous one.
            mergedLiveData = MergedLiveData(offerLiveData, insightsLiveData) { mOffers, mInsights ->
                safeLet(mOffers, mInsights) { offers, insights -> Pair(offers, insights) }
            }

            // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
            // LiveData delivers the latest value on attach, so data posted during onViewCreated is
            // not lost.
            mergedLiveData?.observe(viewLifecycleOwner, Observer { offersAndTips ->
                if (offersAndTips != null) {
                    // Offers and tips are stored in the view model before updateUI runs, so the
                    // subclass can read the current values from the view model.
                    offerViewModel?.offers = offersAndTips.first
                    offerViewModel?.tips = offersAndTips.second
                    updateUI(offersAndTips.first, offersAndTips.second)
                    // Signals the test idling resource that a response was handled; this pairs
                    // with delayTestForRequest in onViewCreated.
                    responseReadyForTest()
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            /**
             * For Testing using EspressoIdling Resource.
             */
            delayTestForRequest()
            // delayTestForRequest runs before the build starts, so the idling resource counts the
            // request before any response can arrive.
            offerViewModel?.buildOfferViewModel(it.applicationContext, offerLiveData, insightsConfig,
                    insightsLiveData)
            // Visibility tracking is enabled here; onDestroy disables it and drops every
            // registered listener.
            scrollView?.setIsActive(true)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        scrollView?.setIsActive(false)
        scrollView?.removeAllListeners()
    }

    fun setupTrackingListenerCallback(
        userContent: UserContent?,
        offerView: View? = null,
        position: Int = 0,
        vertical: SegmentEvent.VerticalName?,
        totalOffers: Int?,
        shouldListenWithNoScroll: Boolean = false) {

        val contentViewWrapper =
            getContentViewWrapper(userContent, offerView, position, vertical, totalOffers)
        // If userContent is null, or is neither a BUPOffer nor an Insight, no wrapper exists. In
        // that case a failure event is tracked with the content's vertical, its class name and the
        // null wrapper.
        if (userContent != null && contentViewWrapper != null) {
            scrollView?.listenForViewVisible(contentViewWrapper, shouldListenWithNoScroll)
        } else {
            val event = TrackingEvent(EventConstants.EventName.CAROUSEL_FAIL_ATTACHING_TRACKER)
            event.addProp(EventConstants.Prop.USER_CONTENT_VERTICAL, userContent?.vertical)
            event.addProp(EventConstants.Prop.USER_CONTENT_TYPE, userContent?.javaClass?.simpleName)
            event.addProp(EventConstants.Prop.VIEW_WRAPPER, contentViewWrapper)
            EventTracker.trackEvent(this.context, event)
        }
    }

    private fun getContentViewWrapper(
        userContent: UserContent?,
        offerView: View?,
        position: Int,
        vertical: SegmentEvent.VerticalName?,
        totalOffers: Int?): VisibilityViewWrapper? = when (userContent) {
        is BUPOffer -> {
            // The listener reads currentCarouselElementId when the view becomes visible, not when
            // it is registered. A visible view beacons only if it is the current carousel element.
            // Position, totalOffers and vertical are captured at registration.
            OfferViewWrapper(offerView, userContent, object : OnViewVisibleListener {
                override fun onViewVisible(view: View?) {
                    if (userContent != null && currentCarouselElementId == UserContentDataUtil.getUniqueId(userContent, activity)) {
                        beaconEvent(activity, userContent, BeaconingFeature.CAROUSEL,
                            TrackEvent.TYPE.view, position, totalOffers, vertical)
                    }
                }
            })
        }
        is Insight -> {
            // Same check and beacon as the offer branch, wrapped in an InsightViewWrapper.
            InsightViewWrapper(offerView, userContent, object : OnViewVisibleListener {
                override fun onViewVisible(view: View?) {
                    if (userContent != null && currentCarouselElementId == UserContentDataUtil.getUniqueId(userContent, activity)) {
                        beaconEvent(activity, userContent, BeaconingFeature.CAROUSEL,
                            TrackEvent.TYPE.view, position, totalOffers, vertical)
                    }
                }
            })
        }
        else -> {
            // Any other content type has no wrapper, which sends setupTrackingListenerCallback to
            // its failure event.
            null
        }
    }

    fun setCurrentCarouselElement(id: String?) {
        // Must be updated whenever the shown carousel element changes; otherwise view beacons are
        // checked against a stale id.
        currentCarouselElementId = id
    }


    /******************************************************************************************
     * TRACKING UTILS
     ******************************************************************************************/

    /**
     * This will reset the view tracking for offers and insights
     */
    fun resetViewTracking() {
        // Resets both collections so they can be reported as viewed again.
        offerViewModel?.resetViewTrackingOnOffers()
        offerViewModel?.resetViewTrackingOnInsights()
    }

    fun trackEmptyRender(context: Context?, className: String?) {
        // Reported with className as the source, so the event shows which screen rendered an empty
        // list.
        val event = TrackingEvent(EventConstants.EventName.OFFER_LIST_EMPTY_EVENT)
        event.addProp(EventConstants.Prop.SOURCE, className)
        EventTracker.trackEvent(context, event)
    }


    companion object {

        /**
         * Shared by every instance of every subclass for the life of the process, so test request
         * counts span fragments.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        /**
         * Only called from test, creates the [NetworkProcessIdlingResource] if needed and returns it.
         */
        @VisibleForTesting
        fun getIdlingResource(): NetworkProcessIdlingResource? {
            // Created lazily on the first call and reused afterwards; the private helpers below go
            // through this getter too.
            if (mIdlingResource == null) {
                mIdlingResource = NetworkProcessIdlingResource()
            }
            return mIdlingResource
        }

        @VisibleForTesting
        private fun delayTestForRequest() {
            getIdlingResource()?.beginRequest()
        }

        @VisibleForTesting
        private fun responseReadyForTest() {
            // Records the response with the current time.
            getIdlingResource()?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }
    }

}
