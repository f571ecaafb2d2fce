/*
 * Base fragment for stories overview cards that reports analytics events, taking their labels from
 * the StoriesViewModel's segmentsInfo map. A subclass must assign storiesViewModel before any
 * reporting method runs, because all three methods read it directly. trackImpression sends a
 * content-viewed event and a named Reporter event, and the other two methods send content-engaged
 * events for a dismiss and for a link click. A missing map or entry turns most labels into empty
 * strings, but the hooks card name is passed on as possibly null.
 */
package com.lorlemex.stories.common.presentation.view

import android.view.View
import androidx.fragment.app.Fragment
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.stories.presentation.viewmodel.StoriesViewModel

open class BaseStoriesOverviewCardFragment : Fragment() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    open lateinit var storiesViewModel: StoriesViewModel;


    fun trackImpression() {
        // Nothing is reported when the view has not been created yet or is not VISIBLE.
        view?.let { view ->
            if (view.visibility == View.VISIBLE) {
                val overviewSegmentScreenName = storiesViewModel.segmentsInfo?.get("overviewSegmentScreenName") ?: ""
                val overviewHookUiObjectViewed = storiesViewModel.segmentsInfo?.get("overviewHookUiObjectViewed") ?: ""
                val overviewCrouselSegmentCardName = storiesViewModel.segmentsInfo?.get("overviewCrouselSegmentCardName") ?: ""
                val overviewCrouselScreenObjState= storiesViewModel.segmentsInfo?.get("overviewCrouselScreenObjState") ?: ""

                SegmentInOnePlace.trackContentViewedV2(activity, "overview", overviewSegmentScreenName, "overview", overviewHookUiObjectViewed,
                        null, null, overviewCrouselScreenObjState, overviewCrouselSegmentCardName)

                // A fixed-name event is also sent through Reporter alongside the segment event.
                Reporter.getInstance(activity).reportEvent(Event("yearInReviewOverviewCardShown"))
            }
        }
    }

    /**
     * Subclasses can override this method to change how a dismiss is reported.
     */
    open fun sendSegmentDismissedEvent() {
        val segmentHooksUiObject= storiesViewModel.segmentsInfo?.get("overviewSegmentHooksUiObject") ?: ""
        val overviewSegmentScreenName = storiesViewModel.segmentsInfo?.get("overviewSegmentScreenName") ?: ""
        val overviewCrossUiObjectDetailsEngaged  = storiesViewModel.segmentsInfo?.get("overviewCrossUiObjectDetailsEngaged") ?: ""
        val overviewCardSegmentCrossScreenObjectState = storiesViewModel.segmentsInfo?.get("overviewCardSegmentCrossScreenObjectState") ?: ""
        // This call has no empty-string fallback, so a missing entry reaches the tracker as null.
        val overviewSegmentHooksCardName = storiesViewModel.segmentsInfo?.get("overviewSegmentHooksCardName")

        // The screen name fills two argument positions: the screen slot and the one after the
        // object state.
        SegmentInOnePlace.trackContentEngagedV2(context,"overview",overviewSegmentScreenName, segmentHooksUiObject,
                overviewCrossUiObjectDetailsEngaged, overviewCardSegmentCrossScreenObjectState,
            overviewSegmentScreenName,overviewSegmentHooksCardName)
    }

    fun sendOnClickSegmentEvent(text: String) {
        val overviewSegmentHooksLinkObject  = storiesViewModel.segmentsInfo?.get("overviewSegmentHooksLinkObject") ?: ""
        val overviewSegmentScreenName  = storiesViewModel.segmentsInfo?.get("overviewSegmentScreenName") ?: ""
        val overviewUiObjectDetailsEngaged  = storiesViewModel.segmentsInfo?.get("overviewUiObjectDetailsEngaged") ?: ""
        // The stored template receives the clicked text; for example, "%s tapped" with "Learn
        // more" becomes "Learn more tapped". A template without a format specifier ignores the
        // text.
        val overviewUiObjectDetailsEngagedString  = String.format(overviewUiObjectDetailsEngaged, text)
        val overviewCardSegmentScreenObjectState  = storiesViewModel.segmentsInfo?.get("overviewCardSegmentScreenObjectState") ?: ""
        val overviewSegmentHooksCardName = storiesViewModel.segmentsInfo?.get("overviewSegmentHooksCardName")

        SegmentInOnePlace.trackContentEngagedV2(context,"overview", overviewSegmentScreenName, overviewSegmentHooksLinkObject,
                overviewUiObjectDetailsEngagedString, overviewCardSegmentScreenObjectState,
                overviewSegmentScreenName, overviewSegmentHooksCardName)
    }

}
