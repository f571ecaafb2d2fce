/*
 * Reports every log call as one event named Points, with the component and message as its two
 * properties, sent at once through the shared reporter.
 */
package com.intuit.points.domain.usecase.logging

import android.content.Context
import com.lorlemex.logging.BaseLogger
import com.lorlemex.logging.PointsLoggerQualifier
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import javax.inject.Inject

/**
 * Logger for the Points module
 * */
@PointsLoggerQualifier
class PointsLogger @Inject constructor(
    context: Context
) : BaseLogger(context) {
    /**
     * The message may be null and is handed to addProp unchanged.
     */
    override fun log(component: String, message: String?) {
        val reporter: Reporter = Reporter.getInstance(context)
        val event = Event("Points")
        event.addProp("pointsComponent", component)
        event.addProp("pointsMessage", message)
        reporter.reportEvent(event)
    }
}
