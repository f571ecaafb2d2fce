/*
 * Logs each SplunkEvent, then copies its name and properties into a reporting Event and passes it
 * to the shared Reporter instance.
 */
package com.lorlemex.budgets.ftu.common

import android.content.Context
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.getTAG
import javax.inject.Inject

/**
 * Reports events to Splunk.
 *
 */
class SplunkReporter @Inject constructor(
    private val context: Context,
    private val logger: ILogger
) : ISplunkReporter {
    override fun report(splunkEvent: SplunkEvent) {
        // The logged text shows only the name, because a data class's generated toString covers
        // only its constructor properties.
        logger.i(getTAG(this), splunkEvent.toString())

        Reporter.getInstance(context).reportEvent(Event(splunkEvent.name).apply {
            setProperties(splunkEvent.properties)
        }, false)
    }
}
