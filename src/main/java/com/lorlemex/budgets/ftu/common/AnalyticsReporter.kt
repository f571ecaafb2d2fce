/*
 * Builds a flat string map for each analytics event and sends it through
 * SegmentInOnePlace.trackEvent with the injected Context. It logs the raw inputs first, then adds
 * fixed keys, a screen name chosen by event, and any caller pairs.
 */
package com.lorlemex.budgets.ftu.common

import android.content.Context
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.getTAG
import javax.inject.Inject

/**
 * Class to report analytics events via Segment.
 */
class AnalyticsReporter @Inject constructor(
    private val context: Context,
    private val logger: ILogger
) : IAnalyticsReporter {

    override fun report(isViewed: Boolean, id: IAnalyticsReporter.Event, pairs: List<Pair<String, String>>?) {

        logger.i(getTAG(this), "isViewed : $isViewed isEngaged : ${!isViewed} Event ID : $id Parameters : $pairs")

        val properties = mutableMapOf<String, String>()
        // Viewed and engaged are the only two states, and ui_action always repeats the value of
        // action.
        properties["action"] = if (isViewed) "viewed" else "engaged"
        properties["ui_action"] = if (isViewed) "viewed" else "engaged"
        properties["scope_area"] = "budgets"
        properties["object"] = "content"

        // Each Event maps to a lowercase screen name; for example, REVIEW sets screen to review.
        when (id) {
            IAnalyticsReporter.Event.BUDGET_EDIT -> properties["screen"] = "budget_edit"
            IAnalyticsReporter.Event.EXPENSES -> properties["screen"] = "expenses"
            IAnalyticsReporter.Event.GENERIC -> properties["screen"] = "generic"
            IAnalyticsReporter.Event.INCOME -> properties["screen"] = "income"
            IAnalyticsReporter.Event.REVIEW -> properties["screen"] = "review"
            else -> {}
        }

        // Caller pairs are merged last, so a pair keyed screen or action replaces the value set
        // above.
        pairs?.let { properties.putAll(pairs) }

        SegmentInOnePlace.trackEvent(context, properties)
    }
}
