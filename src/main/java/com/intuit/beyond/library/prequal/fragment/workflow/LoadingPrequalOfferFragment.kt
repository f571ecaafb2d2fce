/*
 * Shows a timed series of loading screens for a prequalification offer, driven by the
 * LoadingPrequalOfferViewModel that newInstance hands in. onCreateView inflates the bound layout,
 * loads a fixed animation and reads the screen count, and onViewCreated then shows the current
 * screen. Each updateView call fills in the title and the first value prop, logs a screen event
 * and schedules the next call on the Handler after that screen's duration. The chain runs until
 * the last screen or until a duration is missing. onDestroyView drops pending callbacks, and
 * onStop cancels tagged network requests.
 */
package com.intuit.beyond.library.prequal.fragment.workflow

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FragmentLoadingPrequalBinding
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodel.form.LoadingPrequalOfferViewModel
import com.intuit.beyond.library.prequal.views.card.CtaValueProp
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.util.UiUtils
import com.intuit.service.IntuitService

class LoadingPrequalOfferFragment : Fragment(), LoadingInterface {
    private var binding: FragmentLoadingPrequalBinding? = null
    private var imageView: ImageView? = null
    private var ctaValueProp: CtaValueProp? = null
    /**
     * Set only by newInstance; a fragment built any other way keeps null here, so
     * totalNumberOfScreens reads 0 and no screen content is shown.
     */
    private var loadingPrequalOfferViewModel: LoadingPrequalOfferViewModel? = null
    private var totalNumberOfScreens = 0

    /**
     * Kept on the fragment rather than the view, so a recreated view starts again from this index
     * in onViewCreated.
     */
    private var currentScreenIndex = 0
    private lateinit var handler: Handler

    companion object {
        fun newInstance(form: Form?): LoadingPrequalOfferFragment {
            val fragment = LoadingPrequalOfferFragment()
            fragment.loadingPrequalOfferViewModel = LoadingPrequalOfferViewModel(form)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_loading_prequal, container, false)
        val view = binding?.root
        imageView = view?.findViewById(R.id.loading_prequal_image)
        val defaultAnimUrl = "https://cdn.example/promotions-prequal-offers-ui/Searching.1270cab8.gif"
        UiUtils.loadImage(this@LoadingPrequalOfferFragment.context, defaultAnimUrl, imageView)
        binding?.imageUrl = defaultAnimUrl
        ctaValueProp = view?.findViewById(R.id.loading_valueprop)
        totalNumberOfScreens = loadingPrequalOfferViewModel?.totalNumberOfScreens ?: 0
        // A new Handler is made with each view; delayUpdateView posts to it and onDestroyView
        // clears it.
        handler = Handler()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateView(currentScreenIndex)
    }

    private fun updateView(index: Int) {
        // Stays 0 when index is past the last screen, so a zero-delay callback is posted whose
        // guard then does nothing; it becomes null when the screen state has no duration, which
        // ends the chain.
        var duration: Long? = 0
        if (index < totalNumberOfScreens) {
            val screenState = loadingPrequalOfferViewModel?.getLoadingScreenState(index)
            val title = screenState?.title?.value
            duration = screenState?.duration?.toLong()
            // Only the first value prop is shown; with none, the value prop view is hidden.
            screenState?.valueProp?.firstOrNull()?.let { prop ->
                ctaValueProp?.setUpValuePropView(prop.imageSources, prop.value, prop.tooltip)
                ctaValueProp?.visibility = View.VISIBLE
            } ?: run {
                ctaValueProp?.visibility = View.GONE
            }
            binding?.title = title
        }
        // The reported screen number is 1-based, so index 0 is sent as "1"; this runs even when
        // index is out of range.
        trackLoadingScreenEvent(this.context, (currentScreenIndex + 1).toString())
        delayUpdateView(duration)
    }

    // Advances to the next loading screen after the given duration, while the view still exists.
    private fun delayUpdateView(screenDuration: Long?) {
        // A null duration posts nothing, so no later screen is shown.
        screenDuration?.let {
            handler.postDelayed({
                // With 3 screens the index goes 0, 1, 2; at 2 the test 2 < 2 fails and the last
                // screen stays up.
                if (currentScreenIndex < totalNumberOfScreens - 1) {
                    // Pending callbacks are removed when the view is destroyed, so the index does
                    // not advance unseen and a recreated view resumes from the last screen shown.
                    currentScreenIndex++
                    view?.let { updateView(currentScreenIndex) }
                }
            }, screenDuration)
        }
    }

    private fun trackLoadingScreenEvent(context: Context?, currentScreenNumber: String) {
        val trackingEvent = TrackingEvent(EventConstants.EventName.LOADING_SCREEN_STATE_CHANGES)
        trackingEvent.addProp(EventConstants.Prop.SCREEN_NUMBER, currentScreenNumber)
        EventTracker.trackEvent(context, trackingEvent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
        IntuitService.getRequestQueue(context).cancelAll("prequalNetworkingTag")
    }
}
