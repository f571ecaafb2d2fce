/*
 * Builds a bottom sheet that nests the point-of-need layout inside a rounded-corner frame, shows a
 * title and description taken from fragment arguments, and opens the sheet fully expanded.
 * newInstance writes every value into the arguments bundle, and the getters below read them back
 * each time they are used. onCreateDialog inflates the views and assigns rootView before it calls
 * setPONDescription, which looks up the description view under rootView. setPONDescription colors
 * ranges of the description and may attach click handlers that open a link in a browser, and both
 * showing the sheet and clicking a link send analytics beacons.
 */
package com.lorlemex.refundTracker.views.components

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.utils.ClickableText
import com.lorlemex.refundTracker.utils.RefundTracker
import com.lorlemex.refundTracker.utils.RefundTrackerUtils
import com.lorlemex.refundTracker.utils.SpannableText
import com.lorlemex.refundTracker.utils.setUpLinks
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class RefundTrackerBottomDialog : BottomSheetDialogFragment() {
    private var rootView: View? = null
    /**
     * Read from the arguments that newInstance sets; when there are none, the title text is set to
     * null and the description is left as inflated.
     */
    private val ponTitle: Int?
        get() = arguments?.getInt(PON_TITLE)
    /**
     * Null only when the fragment has no arguments, in which case setPONDescription keeps the
     * description text from the layout.
     */
    private val ponDescription: Int?
        get() = arguments?.getInt(PON_DESCRIPTION)
    /**
     * Each highlighted range is paired by index with its click target, and zip stops at the
     * shorter list. The getter is null when no spannable texts were stored. newInstance writes
     * both lists together or neither, and the non-null assertion on the clickable list depends on
     * that.
     */
    private val spannableTextClickableTextPairList: List<Pair<SpannableText, ClickableText>>?
        get() = arguments?.getParcelableArrayList<SpannableText>(SPANNABLE_TEXTS)
            ?.zip(requireArguments().getParcelableArrayList<ClickableText>(CLICKABLE_TEXTS)!!)
    /**
     * Bundle keys shared by newInstance, which writes them, and the property getters, which read
     * them.
     */
    companion object {
        private const val PON_TITLE = "pon_title"
        private const val PON_DESCRIPTION = "pon_description"
        private const val SPANNABLE_TEXTS = "spannable_texts"
        private const val CLICKABLE_TEXTS = "clickable_texts"

        /**
         * Values go into the fragment arguments, so that a sheet the system re-creates shows them
         * again.
         */
        fun newInstance(
            ponTitle: Int,
            ponDesc: Int,
            spannableTextClickableTextPairList: List<Pair<SpannableText, ClickableText>>?
        ): RefundTrackerBottomDialog {
            val fragment = RefundTrackerBottomDialog()
            fragment.arguments = Bundle().apply {
                putInt(PON_TITLE, ponTitle)
                putInt(PON_DESCRIPTION, ponDesc)
                // When the list is null, neither key is written, so the pair getter returns null
                // and the description gets no colors or links.
                spannableTextClickableTextPairList?.let { list ->
                    putParcelableArrayList(SPANNABLE_TEXTS, ArrayList(list.map { it.first }))
                    putParcelableArrayList(CLICKABLE_TEXTS, ArrayList(list.map { it.second }))
                }
            }
            return fragment
        }
    }

    /**
     * Sent as the "screen" value in both analytics beacons and in the error report.
     */
    val SCREEN_NAME = "refund_tracker_pon"

    override fun getTheme(): Int = R.style.RefundTrackerBaseBottomSheetDialog

    @SuppressLint("ClickableViewAccessibility", "RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because the base BottomSheetDialogFragment creates a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view =
            View.inflate(context, R.layout.refund_tracker_pon_top_rounded_corners, null)
        // The point-of-need content is added to this container inside the rounded-corner frame.
        val scrollingContent = view.findViewById<FrameLayout>(R.id.bottom_sheet_content_container)
        rootView =
            View.inflate(context, R.layout.fragment_refund_tracker_point_of_need, null)

        val dragIcon = view.findViewById<View>(R.id.roundedRect)
        // Raises the drag handle in its parent's drawing order.
        dragIcon.bringToFront()
        scrollingContent.addView(rootView)
        val layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        (rootView?.findViewById(R.id.pon_title) as? TextView)?.text =
            ponTitle?.let { context?.getText(it) }

        // This call must come after rootView is assigned, because the description view is looked
        // up under rootView.
        setPONDescription()

        dialog.setContentView(view, layoutParams)
        // After setContentView, the view's parent is the sheet container that the behavior is
        // taken from. If that parent is not a View, the behavior stays null and the state is left
        // unchanged.
        val parent = view.parent as? View
        val bottomSheetBehavior = parent?.let {
            BottomSheetBehavior.from(it)
        }

         // show the bottom sheet in expanded state

        //set bottom sheet state to fully expanded
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // The viewed beacon is sent only while a context is available.
        context?.let {
            val contentViewedMap: MutableMap<String, String> =
                mutableMapOf(
                    "screen" to SCREEN_NAME,
                    "scope_area" to "overview",
                    "action" to "viewed",
                    "object" to "content",
                    "object_detail" to "screen",
                    "ui_action" to "viewed",
                    "ui_object" to "screen"
                )
            RefundTracker.beaconTrackEvent(it, "content_viewed", contentViewedMap)
        }
        return dialog
    }

    /**
     * The text is set with BufferType.SPANNABLE so that the returned text is a Spannable and spans
     * can be added to it in place. Each range is then colored, and the ranges whose ClickableText
     * has an intent also get a click handler.
     */
    private fun setPONDescription() {
        val description: TextView? = rootView?.findViewById(R.id.pon_desc)
        context?.let {
            ponDescription?.let { descriptionText ->
                description?.setText(descriptionText, TextView.BufferType.SPANNABLE)
            }
        }
        // If the text is not a Spannable, for example because the layout text was kept, this is
        // null and no colors are applied.
        val spannable = description?.text as? Spannable
        spannableTextClickableTextPairList?.forEach {
            context?.let { ctx ->
                val color = ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.refund_tracker_teal_2))
                // The range ends at startPos plus textLength. For example, startPos 10 and
                // textLength 5 color characters 10 to 14. With SPAN_INCLUSIVE_EXCLUSIVE, text
                // inserted at the start of the range takes the color and text inserted at the end
                // does not.
                spannable?.setSpan(color, it.first?.startPos ?: 0,it.first?.startPos?.plus(it.first?.textLength ?: 0) ?: 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)            }
            // Ranges without an intent are only colored and are not clickable.
            if(it.second?.intent != null) {
                description?.let { desc ->
                    desc.setUpLinks(
                        Pair(
                            it.second,
                            View.OnClickListener { _ ->
                                try {
                                    // The data URI of the intent is opened as a string, and the
                                    // message from the string resource is passed along for the
                                    // case where no browser activity is found.
                                    activity?.let { activity ->
                                        activity.getString(R.string.open_web_browser_activity_not_found)
                                            ?.let { errMsg ->
                                                RefundTrackerUtils.openWebBrowser(
                                                    activity,
                                                    it.second?.intent?.data.toString(),
                                                    errMsg
                                                )
                                            }
                                    }
                                } catch (e: Exception) {
                                    // A failure is reported under the screen name and its message.
                                    // The engagement beacon below is still sent afterwards.
                                    Reporter.getInstance(activity).reportEvent(
                                        Event("OpenAppOrWebBrowser")
                                            .addProp("screen", SCREEN_NAME)
                                            .addProp("errorMessage", e.message)
                                    )
                                }
                                // Uses the same range as the color span. For example, 10 and 5
                                // give the five characters from 10 to 14, which are sent as
                                // ui_object_detail.
                                val clickedText = desc.text.subSequence(
                                    it.first?.startPos ?: 0,
                                    it.first?.startPos?.plus(it.first?.textLength ?: 0) ?: 0
                                ).toString()
                                // Inside this block, `it` refers to the context, not to the pair.
                                context?.let {
                                    val contentEngagedMap: MutableMap<String, String> =
                                        mutableMapOf(
                                            "screen" to SCREEN_NAME,
                                            "scope_area" to "overview",
                                            "action" to "engaged",
                                            "object" to "content",
                                            "ui_action" to "engaged",
                                            "ui_object" to "button",
                                            "ui_object_detail" to clickedText
                                        )
                                    RefundTracker.beaconTrackEvent(
                                        it,
                                        "content_engaged",
                                        contentEngagedMap
                                    )
                                }

                            }
                        )
                    )
                }
            }
        }
    }
}
