/*
 * Provides the shared lifecycle for single-offer fragments: a subclass supplies its view model,
 * layout and updateUI, and this class carries offers from the view model to the screen.
 * onViewCreated obtains the view model, hands it offerLiveData to fill, and activates the host's
 * scroll view. onActivityCreated, which follows it, observes that live data for the view's
 * lifetime. Each delivered response goes through trackAndUpdateUI, which keeps the first ad,
 * registers a visibility listener that reports the impression, and lets the subclass draw it;
 * otherwise it hides the root view and logs a render error.
 */
package com.intuit.beyond.library.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.TrackEvent
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.trackSegmentOfferView
import com.intuit.beyond.library.tracking.visibility.OfferViewWrapper
import com.intuit.beyond.library.tracking.visibility.OnViewVisibleListener
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.viewModel.BaseOfferViewModel

abstract class BaseOfferFragment : Fragment() {

    /**
     * Filled in onViewCreated from getViewModel only while still null; subclasses cast it to their
     * own view model type.
     */
    var offerViewModel: BaseOfferViewModel? = null
    var rootView: View? = null
    var scrollView: VisibilityScrollView? = null
    /**
     * Not read in this class; subclasses pass it to the offer click handling, and it stays 0
     * unless a subclass factory sets it.
     */
    var hostAppRootViewId: Int = 0
    /**
     * Owned by this fragment and handed to the view model in onViewCreated; the observer
     * registered in onActivityCreated receives whatever the view model posts into it.
     */
    var offerLiveData = MutableLiveData<AdsResponse>()

    abstract fun getViewModel(): BaseOfferViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // The observer is tied to the view's lifecycle, not the activity's. Each delivery
            // stores the offers in the view model before tracking and redrawing.
            offerLiveData.observe(viewLifecycleOwner, Observer { offers ->
                offerViewModel?.offers = offers
                trackAndUpdateUI(offers)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.apply {
            // Keeps an existing view model across repeated view creation instead of asking the
            // subclass for a new one.
            if (offerViewModel == null) {
                offerViewModel = getViewModel()
            }
            offerViewModel?.buildOfferViewModel(this.applicationContext, offerLiveData)
            // Turns on visibility tracking in the host scroll view; onDestroy turns it off again.
            scrollView?.setIsActive(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deactivates the scroll view and clears its listeners, including the wrapper registered
        // by setupTrackingListenerCallback, undoing the activation from onViewCreated.
        scrollView?.setIsActive(false)
        scrollView?.removeAllListeners()
    }

    open fun trackAndUpdateUI(offers: AdsResponse?) {
        activity?.let { _ ->
            if (isAdded) {
                // Only the first ad is used; a null response, a null list or an empty list all
                // give null. That null is still passed to updateUI, where both subclasses here
                // hide the view and report the error.
                val offer = if (offers == null || offers.ads == null) null else offers.ads?.firstOrNull()
                setupTrackingListenerCallback(offer)
                updateUI(offer)
                return
            }
        }

        invisibleViewForNoOffer()
    }

    abstract fun updateUI(offer: BUPOffer?)

    abstract fun getFragmentName(): String

    /**
     * Sends the impression through the view model and a Segment offer-view event, using the same
     * single_offer screen and sender names as the click paths.
     */
    private fun reportViewEvent(offer: BUPOffer) {
        offerViewModel?.trackOfferImpression(offer, TrackEvent.TYPE.view, activity?.applicationContext)
        trackSegmentOfferView(activity, SegmentEvent.UiObject.single_offer,
                0, SegmentEvent.ScreenName.single_offer,
                getSegmentVerticalFromOfferVertical(offer.vertical), offer, SegmentEvent.EventSenderName.single_offer, 1)
    }

    /**
     * Does nothing when there is no offer or no scroll view. Otherwise the wrapper ties rootView
     * to this offer, and reportViewEvent runs when the scroll view reports the view visible; each
     * call registers another wrapper.
     */
    fun setupTrackingListenerCallback(offer: BUPOffer?) {
        if (offer != null) {
            scrollView?.let { scrollView ->
                val observableWrapper = OfferViewWrapper(rootView, offer, object : OnViewVisibleListener {
                    override fun onViewVisible(view: View?) {
                        reportViewEvent(offer)
                    }
                })
                scrollView.listenForViewVisible(observableWrapper)
            }
        }
    }

    fun invisibleViewForNoOffer() {
        rootView?.visibility = View.GONE
        // Reports the subclass's name as the source of the render error event.
        trackError(getFragmentName())
    }

    fun trackError(className: String) {
        val event = TrackingEvent(EventConstants.EventName.OFFER_RENDER_ERROR)
        event.addProp(EventConstants.Prop.SOURCE, className)
        EventTracker.trackEvent(activity, event)
    }
}
