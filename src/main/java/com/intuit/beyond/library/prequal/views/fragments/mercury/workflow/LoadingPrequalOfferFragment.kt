/*
 * Shows a series of loading screens while a prequal offer request runs, advancing through the
 * screen states that LoadingPrequalOfferViewModel builds from the form. Each screen sets the
 * binding's title and subtitle, fires a tracking event, and posts a Handler callback that shows
 * the next screen after the current screen's duration. The chain stops after the last screen, when
 * a duration is missing, or when the view is destroyed. A shared idling resource lets UI tests
 * wait, and stopping the fragment cancels tagged network requests.
 */
package com.intuit.beyond.library.prequal.views.fragments.mercury.workflow

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FragmentLoadingPrequalRedesignBindingImpl
import com.intuit.beyond.library.idlingResources.utils.NetworkProcessIdlingResource
import com.intuit.beyond.library.prequal.interfaces.LoadingInterface
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodels.form.LoadingPrequalOfferViewModel
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.service.IntuitService
import com.intuit.uicomponents.IDSLoadingIndicatorLong
import java.sql.Timestamp

class LoadingPrequalOfferFragment : Fragment(), LoadingInterface {

    /**
     * Set only by newInstance, so a fragment the system re-creates has it null and shows zero
     * screens.
     */
    private var loadingPrequalOfferViewModel: LoadingPrequalOfferViewModel? = null
    private var totalNumberOfScreens = 0
    /**
     * Index of the screen on display; it only ever grows and is never reset when the view is
     * rebuilt.
     */
    private var currentScreenIndex = 0
    private lateinit var handler: Handler
    private var binding: FragmentLoadingPrequalRedesignBindingImpl? = null
    private var loadingIndicator: IDSLoadingIndicatorLong? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_loading_prequal_redesign, container, false)
        loadingIndicator = binding?.root?.findViewById(R.id.loading_indicator)
        // Read once per view creation; 0 when there is no view model, which makes every later
        // bounds check fail.
        totalNumberOfScreens = loadingPrequalOfferViewModel?.totalNumberOfScreens ?: 0
        // A Handler built with no Looper binds to the calling thread's looper, here the main
        // thread, so the posted updates may touch views.
        handler = Handler()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the idling resource busy before the first screen; delayUpdateView reports a
        // response right after the first delay is scheduled.
        delayTestForRequest()
        loadingIndicator?.initLoadingIndicator()
        updateView(currentScreenIndex)
    }

    /**
     * updateView method to update the screen on the fixed interval
     * delay time picked from configuration
     *
     * @param number Index of the current screen
     */
    private fun updateView(number: Int) {
        // Stays 0 when the index is past the last screen, so a callback is still posted at once
        // but finds no next screen.
        var screenDuration: Long? = 0
        if (number < totalNumberOfScreens) {
            val loadingScreenState = loadingPrequalOfferViewModel?.getLoadingScreenState(number)
            val title = loadingScreenState?.title?.value
            val subTitle = loadingScreenState?.subTitle?.value
            // A null state or duration leaves this null, and delayUpdateView then posts nothing,
            // ending the chain. With three 2000 ms screens, screen 1 shows at 2000 ms and screen 2
            // at 4000 ms, and the callback at 6000 ms leaves screen 2 in place.
            screenDuration = loadingScreenState?.duration?.toLong()
            binding?.title = title
            binding?.subtitle = subTitle
        }
        // Screen numbers are reported 1-based, so index 0 is tracked as "1".
        trackLoadingScreenEvent(context, (currentScreenIndex + 1).toString())
        delayUpdateView(screenDuration)
    }

    private fun delayUpdateView(screenDuration: Long?) {
        screenDuration?.let {
            handler.postDelayed({
                // The last index is total minus one, so the final screen stays up and no further
                // update runs.
                if (currentScreenIndex < totalNumberOfScreens - 1) {
                    currentScreenIndex += 1
                    // Pending callbacks are removed when the view is destroyed. Skipping updateView
                    // when there is no view ends the chain, though the index has already moved on.
                    if (view != null) {
                        updateView(currentScreenIndex)
                    }
                }
            }, it)
        }
        // Runs on every call, right after scheduling, whether or not a callback was posted.
        responseReadyForTest()
    }

    private fun trackLoadingScreenEvent(context: Context?, currentScreenNumber: String) {
        val trackingEvent = TrackingEvent(EventConstants.EventName.LOADING_SCREEN_STATE_CHANGES)
        trackingEvent.addProp(EventConstants.Prop.SCREEN_NUMBER, currentScreenNumber)
        EventTracker.trackEvent(context, trackingEvent)
    }

    override fun onDestroyView() {
        // Drops every pending callback so no update runs against a view that is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Cancels every request tagged "prequalNetworkingTag" on the shared request queue once the
        // fragment is no longer visible.
        IntuitService.getRequestQueue(context).cancelAll("prequalNetworkingTag")
    }

    companion object {
        /**
         * Held in the companion object, so all instances and tests share one idling resource.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        fun newInstance(form: Form?): LoadingPrequalOfferFragment {
            return LoadingPrequalOfferFragment().apply {
                loadingPrequalOfferViewModel = LoadingPrequalOfferViewModel(form)
            }
        }

        @get:VisibleForTesting
        val idlingResource: NetworkProcessIdlingResource?
            get() {
                // Created lazily on first access and reused after that.
                if (mIdlingResource == null) {
                    mIdlingResource = NetworkProcessIdlingResource()
                }
                return mIdlingResource
            }

        @VisibleForTesting
        private fun delayTestForRequest() {
            idlingResource?.beginRequest()
        }

        @VisibleForTesting
        private fun responseReadyForTest() {
            idlingResource?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }
    }
}
