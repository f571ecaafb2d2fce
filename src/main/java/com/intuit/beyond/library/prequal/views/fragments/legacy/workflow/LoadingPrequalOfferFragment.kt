/*
 * Shows a timed sequence of loading screens while prequalification offers are fetched. A view
 * model built from the Form in newInstance supplies the screen count and, for each index, a title,
 * a duration and value props. onViewCreated draws screen 0, and updateView and delayUpdateView
 * then drive each other through a Handler so each screen advances after its own duration. Every
 * screen drawn sends a tracking event, onDestroyView drops pending callbacks, and onStop cancels
 * queued network requests under a fixed tag. A companion-held idling resource brackets the
 * sequence for UI tests.
 */
package com.intuit.beyond.library.prequal.views.fragments.legacy.workflow

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.VisibleForTesting
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.databinding.FragmentLoadingPrequalBinding
import com.intuit.beyond.library.idlingResources.utils.NetworkProcessIdlingResource
import com.intuit.beyond.library.prequal.interfaces.LoadingInterface
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodels.form.LoadingPrequalOfferViewModel
import com.intuit.beyond.library.prequal.views.card.CtaValueProp
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.service.IntuitService

import java.sql.Timestamp

class LoadingPrequalOfferFragment : Fragment(), LoadingInterface {

    private var loadingPrequalOfferViewModel: LoadingPrequalOfferViewModel? = null
    private var binding: FragmentLoadingPrequalBinding? = null
    private var imageView: ImageView? = null
    private var ctaValueProp: CtaValueProp? = null
    /**
     * Zero-based index of the screen on display; only the delayed callback in delayUpdateView
     * advances it.
     */
    private var currentScreenIndex = 0
    private var totalNumberOfScreens = 0
    /**
     * Assigned in onCreateView; delayUpdateView and onDestroyView rely on that having run first.
     */
    private lateinit var handler: Handler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_loading_prequal,
            container,
            false
        )
        val rootView = binding?.root
        imageView = rootView?.findViewById(R.id.loading_prequal_image)
        UiUtils.loadImage(
            context,
            "https://cdn.example/promotions-prequal-offers-ui/Searching.1270cab8.gif",
            imageView
        )
        binding?.setImageUrl("https://cdn.example/promotions-prequal-offers-ui/Searching.1270cab8.gif")
        ctaValueProp = rootView?.findViewById(R.id.loading_valueprop)
        // Read once here; with no view model the count is 0, so updateView sets no content and the
        // cycle ends after one zero-delay check.
        totalNumberOfScreens = loadingPrequalOfferViewModel?.totalNumberOfScreens ?: 0
        handler = Handler()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delayTestForRequest()
        updateView(currentScreenIndex)
    }

    private fun updateView(index: Int) {
        // Starts at 0 so an index past the last screen still posts one callback, which then finds
        // nothing to advance; within range it is reset to null, so a screen without a duration
        // ends the rotation.
        var screenDuration: Long? = 0
        if (index < totalNumberOfScreens) {
            screenDuration = null
            val prequalLoadingScreenState = loadingPrequalOfferViewModel?.getLoadingScreenState(index)
            val title = prequalLoadingScreenState?.title?.value
            prequalLoadingScreenState?.duration?.let { duration ->
                screenDuration = duration.toLong()
            }
            // Only the first value prop is used; with none, the card is hidden rather than keeping
            // the previous screen's content.
            val valueProp = prequalLoadingScreenState?.valueProp?.firstOrNull()
            valueProp?.let {
                ctaValueProp?.setUpValuePropView(
                    it.imageSources,
                    it.value,
                    it.tooltip
                )
                ctaValueProp?.visibility = View.VISIBLE
            } ?: run {
                ctaValueProp?.visibility = View.GONE
            }
            binding?.setTitle(title)
        }
        // The screen number comes from the field, not the argument, and is 1-based: with 3 screens
        // the events carry 1, 2 and 3.
        trackLoadingScreenEvent(context, (currentScreenIndex + 1).toString())
        delayUpdateView(screenDuration)
    }

    private fun delayUpdateView(screenDuration: Long?) {
        screenDuration?.let {
            // The callback advances only while a later screen exists: with 3 screens it moves 0 to
            // 1 and 1 to 2, and at 2 it does nothing, leaving the last screen up.
            handler.postDelayed({
                if (currentScreenIndex < (totalNumberOfScreens - 1)) {
                    currentScreenIndex += 1
                    // Pending callbacks are removed when the view is destroyed; the view is still
                    // checked before drawing.
                    view?.let {
                        updateView(currentScreenIndex)
                    }
                }
            }, it)
        }
        // Marks the idling resource ready each time a screen is scheduled, not when the whole
        // sequence ends.
        responseReadyForTest()
    }

    private fun trackLoadingScreenEvent(context: Context?, currentScreenNumber: String) {
        val event = TrackingEvent(EventConstants.EventName.LOADING_SCREEN_STATE_CHANGES).apply {
            addProp(EventConstants.Prop.SCREEN_NUMBER, currentScreenNumber)
        }
        EventTracker.trackEvent(context, event)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
        IntuitService.getRequestQueue(context).cancelAll("prequalNetworkingTag")
    }

    companion object {

        fun newInstance(form: Form?): LoadingPrequalOfferFragment {
            val fragment = LoadingPrequalOfferFragment()
            fragment.loadingPrequalOfferViewModel = LoadingPrequalOfferViewModel(form = form)
            return fragment
        }

        /**
         * Held in the companion, so all instances share one idling resource, created on the first
         * read of idlingResource.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        @VisibleForTesting
        private fun delayTestForRequest() {
            idlingResource?.beginRequest()
        }

        @VisibleForTesting
        private fun responseReadyForTest() {
            idlingResource?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }

        @VisibleForTesting
        val idlingResource: NetworkProcessIdlingResource?
            get() {
                if (mIdlingResource == null) {
                    mIdlingResource = NetworkProcessIdlingResource()
                }
                return mIdlingResource
            }
    }

}
