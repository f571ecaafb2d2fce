/*
 * Picks the view that renders a story panel from the panel's template type string, creating a new
 * view on each call. Matching is exact and case-sensitive. Several types, such as
 * "dottedVerticalGraphTemplate", "podium" and "dualList", share the generic MintStoryPanelView. A
 * type that matches no branch, including null, is reported as an analytics event and then handed
 * to the base delegate, whose view is returned.
 */
package com.lorlemex.stories.common.delegate

import android.content.Context
import com.intuit.storieslib.views.story.BaseStoryView
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.stories.presentation.delegate.BaseViewDelegate
import com.lorlemex.stories.presentation.view.component.panels.BubbleStoryPanelView
import com.lorlemex.stories.presentation.view.component.panels.LandingStoryViewV2
import com.lorlemex.stories.presentation.view.component.panels.MintCardStackTextStoryView
import com.lorlemex.stories.presentation.view.component.panels.MintGraphStoryPanel
import com.lorlemex.stories.presentation.view.component.panels.MintSummaryWithLottieView
import com.lorlemex.stories.presentation.view.component.panels.MintTopSpendingQuiz
import com.lorlemex.stories.presentation.view.component.panels.MintVerticalDottedLineGraphStoryPanelView
import com.lorlemex.stories.presentation.view.component.panels.SpendFreeStreakStoryPanelView
import com.lorlemex.stories.presentation.view.component.panels.TicketPodiumStoryPanelView
import com.lorlemex.stories.presentation.view.component.panels.WelcomeSpendingStoryPanelView
import com.lorlemex.stories.presentation.view.component.panels.base.MintStoryPanelView
import com.lorlemex.stories.presentation.view.component.views.ShareSnapView

class StoriesViewDelegate : BaseViewDelegate() {
    /**
     * Nothing is cached, so asking twice for "summary" gives two separate
     * MintSummaryWithLottieView instances bound to the context passed in.
     */
    override fun getView(context: Context, type: String?): BaseStoryView {
        return when (type) {
            "summary" -> MintSummaryWithLottieView(context)
            "dottedVerticalGraphTemplate" -> MintStoryPanelView(context)
            "lineGraph" -> MintVerticalDottedLineGraphStoryPanelView(context)
            "columnGraphWithDetails" -> MintGraphStoryPanel(context)
            "shareSnap" -> ShareSnapView(context)
            "podium" -> MintStoryPanelView(context)
            "ticketPodiumTemplate" -> TicketPodiumStoryPanelView(context)
            "badge" -> SpendFreeStreakStoryPanelView(context)
            "bubbleLabel" -> BubbleStoryPanelView(context)
            "bubbles" -> MintTopSpendingQuiz(context)
            "dualList" -> MintStoryPanelView(context)
            "multiSlider" -> MintCardStackTextStoryView(context)
            "landing" -> WelcomeSpendingStoryPanelView(context)
            "landingV2" -> LandingStoryViewV2(context)
            else -> run {
                // A null type or an unrecognised one, such as "Summary" with a capital S, lands
                // here.
                val reporter = Reporter.getInstance(context)
                // The raw type goes into the "template" property so the unmatched value can be
                // seen in reports.
                val event = Event("yearInReviewUnknownTemplateType").addProp("template", type)
                reporter.reportEvent(event)
                // The base delegate's view is the result for every unmatched type, so this branch
                // never ends without a view.
                super.getView(context, type)
            }
        }
    }
}
