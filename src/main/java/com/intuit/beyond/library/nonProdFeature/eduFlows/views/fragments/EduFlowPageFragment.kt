/*
 * Shows one page of an education flow inside a pager. newInstance puts the page and the flow's
 * page count into the arguments bundle and sets the CTA callback directly on the instance.
 * onViewCreated reads these back, binds the page to the shared layout, loads its image, builds the
 * bullet rows and wires the CTA button, which logs an edu_flow_finished event before it invokes
 * the callback. setupFeedback then wires the thumbs buttons, so that one tap logs positive or
 * negative feedback and locks both buttons.
 */
package com.intuit.beyond.library.nonProdFeature.eduFlows.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.databinding.FragmentEduFlowPageBinding
import com.intuit.beyond.library.nonProdFeature.eduFlows.models.EduFlowPage
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.lorlemex.util.ui.PixelUtils

class EduFlowPageFragment : Fragment() {

    /**
     * The generated binding for fragment_edu_flow_page; its page variable drives the layout's
     * data-bound fields.
     */
    private var binding: FragmentEduFlowPageBinding? = null
    private var image: ImageView? = null
    private var detailsContainer: LinearLayout? = null
    private var ctaButton: Button? = null
    private var rootView: View? = null

    /**
     * Runs after the CTA click has been tracked; when it is null, the button only records the
     * event.
     */
    var onActionCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edu_flow_page, container, false)
        rootView = binding?.root

        return rootView
    }

    /*
     * A single (generic) layout is used for every page in the flow, with
     * dynamic elements being set in code
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments, or PAGE is missing or not an EduFlowPage (the as? cast then
        // gives null), nothing is bound and no listeners are set, so the bare layout stays on
        // screen.
        arguments?.let {
            val page = it.getSerializable(PAGE) as? EduFlowPage
            // getInt returns 0 when TOTAL_PAGES was never put into the bundle.
            val totalPages = it.getInt(TOTAL_PAGES)

            page?.let {
                // Only the data-bound fields come from this assignment; the image, bullets and
                // button below are set up by hand.
                binding?.page = page
                image = rootView?.findViewById(R.id.page_image)
                UiUtils.loadImage(activity, page.imageUrl, image)

                detailsContainer = rootView?.findViewById<LinearLayout>(R.id.details_container)
                // The bullet text size starts as the offers_lib_list_row_text dimension in pixels
                // and is passed through PixelUtils.pixelsToSp before OfferUtils draws the rows in
                // grey.
                OfferUtils.setupOfferBullets(activity, detailsContainer, page.bulletsText, PixelUtils.pixelsToSp(context, context?.resources?.getDimensionPixelSize(R.dimen.offers_lib_list_row_text)), R.color.offers_lib_offers_tab_text_grey)
                ctaButton = rootView?.findViewById(R.id.cta_button)
                ctaButton?.setOnClickListener {
                    val event = TrackingEvent("edu_flow_finished")
                    event.addProp("ctaText", page.ctaText)
                    // Reports the flow's total page count, not this page's position, whichever
                    // page's button is tapped.
                    event.addProp("numPagesViewed", totalPages)

                    EventTracker.trackEvent(activity, event)

                    // Tracking comes first, so the event is handed to EventTracker before the
                    // callback runs (on the last page, that callback dismisses the host dialog).
                    onActionCallback?.invoke()
                }

                setupFeedback()
            }
        }
    }

    private fun setupFeedback() {
        val cxt: Context? = activity
        // With no attached activity, the thumbs buttons get no listeners at all.
        if (cxt != null) {
            val thumbsUp: AppCompatImageButton? = rootView?.findViewById(R.id.thumbs_up)
            val thumbsDown: AppCompatImageButton? = rootView?.findViewById(R.id.thumbs_down)
            thumbsUp?.setOnClickListener {
                trackFeedbackEvent(cxt, "positive")

                it.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                ImageViewCompat.setImageTintList(thumbsUp, ContextCompat.getColorStateList(cxt, R.color.mercury_green_01))

                // Disabling both buttons allows only one feedback event per created view; only the
                // tapped button is tinted green.
                it.setEnabled(false)
                thumbsDown?.setEnabled(false)
            }

            thumbsDown?.setOnClickListener {
                trackFeedbackEvent(cxt, "negative")

                it.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                ImageViewCompat.setImageTintList(thumbsDown, ContextCompat.getColorStateList(cxt, R.color.mercury_green_01))

                it.setEnabled(false)
                thumbsUp?.setEnabled(false)
            }
        }
    }

    private fun trackFeedbackEvent(cxt: Context, feedbackValue: String) {
        val event = TrackingEvent("edu_flow_feedback")
        event.addProp("feedback", feedbackValue)

        EventTracker.trackEvent(cxt, event)
    }

    companion object {
        /**
         * Bundle keys written by newInstance and read back in onViewCreated.
         */
        val PAGE = "PAGE"
        val TOTAL_PAGES = "TOTAL_PAGES"

        /**
         * The callback goes into the instance field rather than the arguments bundle; the page and
         * count go into the bundle.
         */
        fun newInstance(page: EduFlowPage, totalPages: Int, onClick: (() -> Unit)? = null): EduFlowPageFragment {
            val args = Bundle().apply {
                putSerializable(PAGE, page)
                putInt(TOTAL_PAGES, totalPages)
            }

            return EduFlowPageFragment().apply {
                arguments = args
                onActionCallback = onClick
            }
        }
    }
}
