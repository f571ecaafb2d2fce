/*
 * Logger bound under SummaryLoggerQualifier that turns each log call into a SummaryFlow event
 * carrying the component and the possibly null message, sent through the Reporter instance
 * obtained for the context.
 */
package com.intuit.summary.domain.usecase.logging

import android.content.Context
import com.lorlemex.logging.BaseLogger
import com.lorlemex.logging.SummaryLoggerQualifier
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import javax.inject.Inject

@SummaryLoggerQualifier
class SummaryLogger
@Inject
constructor(context: Context) : BaseLogger(context) {
    override fun log(component: String, message: String?) {
        val reporter = Reporter.getInstance(context)
        val event = Event("SummaryFlow").apply {
            addProp("summaryComponent", component)
            addProp("summaryMessage", message)
        }
        reporter.reportEvent(event)
    }
}
