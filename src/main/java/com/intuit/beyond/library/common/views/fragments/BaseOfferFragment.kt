package com.intuit.beyond.library.common.views.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.viewmodels.BaseOfferViewModel
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.utils.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.visibility.OfferViewWrapper
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.lorlemex.beaconing.viewutils.OnViewVisibleListener

abstract class BaseOfferFragment : Fragment() {

    var rootView: View? = null

    /**
     * This Offer View Model will convert incoming network offers to offer view object
     * which everyone can consume
     */
    var offerViewModel: BaseOfferViewModel? = null

    /**
     * this is the live data object which is update when the offers are pulled from network call
     */
    var offerLiveData = MutableLiveData<AdsResponse>()

    /**
     * This will track all the offers that are shown on Offer Screen and track them
     */
    var scrollView: VisibilityScrollView? = null

    var hostAppRootViewId: Int = 0

    /**
     * Override this method in the fragments to return a class specific ViewModel object
     */
    abstract fun getViewModel(): BaseOfferViewModel

    /**
     * Called with the first offer of the received response
     */
    abstract fun updateUI(offer: BUPOffer?)

    /**
     * Only the first ad is shown and tracked. An attached fragment with no ads still calls
     * updateUI(null) and attaches no listener. Only a detached fragment hides the view and reports
     * an error.
     */
    open fun trackAndUpdateUI(offers: AdsResponse?) {
        if (activity != null && isAdded) {
            val offer = offers?.ads?.firstOrNull()
            setupTrackingListenerCallback(offer)
            updateUI(offer)
        } else {
            invisibleViewForNoOffer()
        }
    }

    /**
     * Name reported as the source when tracking render errors
     */
    abstract fun getFragmentName(): String

    private fun reportViewEvent(offer: BUPOffer) {
        // A single offer is always beaconed as position 0 of 1 total.
        beaconEvent(activity, offer, BeaconingFeature.SINGLE_OFFER,
                TrackEvent.TYPE.view, 0, 1,
                getSegmentVerticalFromOfferVertical(offer.vertical))
    }

    fun setupTrackingListenerCallback(
        offer: BUPOffer?,
        shouldListenWithNoScroll: Boolean = false
    ) {
        // A null offer attaches no listener and sends nothing.
        if (offer != null) {
            scrollView?.listenForViewVisible(OfferViewWrapper(rootView, offer,
                    OnViewVisibleListener { reportViewEvent(offer) }), shouldListenWithNoScroll)
        }
    }

    /**
     * Hides the whole root view and reports a render error under the subclass's fragment name.
     */
    fun invisibleViewForNoOffer() {
        rootView?.visibility = View.GONE
        trackError(getFragmentName())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // setOffers runs before trackAndUpdateUI so the view model holds the offers when the
            // UI updates. The observer's owner is the fragment's view, so it is removed when the
            // view is destroyed.
            offerLiveData.observe(viewLifecycleOwner, Observer { offers ->
                offerViewModel?.offers = offers
                trackAndUpdateUI(offers)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {

            // Created once and kept across view recreations, but rebuilt against offerLiveData on
            // every onViewCreated.
            if (offerViewModel == null) {
                offerViewModel = getViewModel()
            }
            offerViewModel?.buildOfferViewModel(it.applicationContext, offerLiveData)
            scrollView?.setIsActive(true)
        }
    }

    /**
     * Stops visibility tracking so no view beacon fires after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        scrollView?.setIsActive(false)
        scrollView?.removeAllListeners()
    }


    /******************************************************************************************
     * Tracking
     ******************************************************************************************/

    fun trackError(className: String) {
        val event = TrackingEvent(EventConstants.EventName.OFFER_RENDER_ERROR)
        event.addProp(EventConstants.Prop.SOURCE, className)
        EventTracker.trackEvent(activity, event)
    }

}
