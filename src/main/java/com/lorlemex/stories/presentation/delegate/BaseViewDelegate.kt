/*
 * Turns a story card's type string into the story view that renders it, for the stories library's
 * view-delegate hook. Each call to getView builds a new view on the given Context for a known
 * type. Any other value, including null, is logged, reported as an analytics event whose
 * "template" property holds the type, and handed to DefaultViewDelegate's own getView. The class
 * is open, so a subclass can override getView and still reach this mapping through super.
 */
package com.lorlemex.stories.presentation.delegate

import android.content.Context
import com.intuit.service.Log
import com.intuit.storieslib.views.DefaultViewDelegate
import com.intuit.storieslib.views.story.BaseStoryView
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.stories.presentation.view.component.panels.MintCardStackTextStoryView
import com.lorlemex.stories.presentation.view.component.panels.MintGraphStoryPanel
import com.lorlemex.stories.presentation.view.component.views.LineGraphStoryView
import com.lorlemex.stories.presentation.view.component.views.MintBadgeStoryView
import com.lorlemex.stories.presentation.view.component.views.MintInsightBubblesLabelStoryView
import com.lorlemex.stories.presentation.view.component.views.MintLandingStoryView
import com.lorlemex.stories.presentation.view.component.views.MintMonthlyColumnGraphStoryView
import com.lorlemex.stories.presentation.view.component.views.MintMonthlyInsightPodiumStoryView
import com.lorlemex.stories.presentation.view.component.views.MintMonthlyInsightTopCardsStoryView
import com.lorlemex.stories.presentation.view.component.views.MintMultiSliderStoryView
import com.lorlemex.stories.presentation.view.component.views.MintSummaryStoryView
import com.lorlemex.stories.presentation.view.component.views.MintTopCardsStoryView
import com.lorlemex.stories.presentation.view.component.views.MonthlyInsightBubblesStoryView
import com.lorlemex.stories.presentation.view.component.views.ShareStoryView
import com.lorlemex.util.getTAG

open class BaseViewDelegate : DefaultViewDelegate() {
    /**
     * Matching is exact and case-sensitive, so a value such as "LineGraph" or "column_graph" falls
     * to the else branch. No view is cached, so two calls with the same type return two separate
     * instances.
     */
    override fun getView(context: Context, type: String?): BaseStoryView {

        when (type) {
            // Maps the snap type to its custom view component
            "summary" -> {
                return MintSummaryStoryView(context)
            }
            "lineGraph" -> {
                return LineGraphStoryView(context)
            }
            "topCards" -> {
                return MintTopCardsStoryView(context)
            }
            "podium" -> {
                return MintMonthlyInsightPodiumStoryView(context)
            }
            "topAccounts" -> {
                return MintMonthlyInsightTopCardsStoryView(context)
            }
            "columnGraph" -> {
                return MintMonthlyColumnGraphStoryView(context)
            }
            "multiSlider" -> {
                return MintMultiSliderStoryView(context)
            }
            "cardStack" -> {
                return MintCardStackTextStoryView(context)
            }
            "landing" -> {
                return MintLandingStoryView(context)
            }
            "badge" -> {
                return MintBadgeStoryView(context)
            }
            "bubbles" -> {
                return MonthlyInsightBubblesStoryView(context)
            }
            "feedbackV2" -> {
                return ShareStoryView(context)
            }
            "bubbleLabel" -> {
                return MintInsightBubblesLabelStoryView(context)
            }
            "columnGraph3D" -> {
                // "columnGraph3D" and "columnGraph" are different keys and map to different
                // classes, so one cannot stand in for the other.
                return MintGraphStoryPanel(context)
            }
            else -> {
                // Reached for any type not listed above, including null, which the log line prints
                // as "null".
                Log.d(getTAG(this), "getView, unknown view type: $type")
                // The Reporter singleton comes from the context. When type is null, the "template"
                // property is given that null value.
                Reporter.getInstance(context)
                        .reportEvent(Event(REPORT_EVENT_MONTHLY_INSIGHTS_NOT_FOUND).addProp("template", type))
                // The fallback view and how it handles the unknown type come entirely from the
                // library's default delegate.
                return super.getView(context, type)
            }
        }
    }

    companion object {
        /**
         * This event name is sent only from the else branch of getView.
         */
        private const val REPORT_EVENT_MONTHLY_INSIGHTS_NOT_FOUND =
            "moveMintMonthlyStoryNotFound"
    }
}
