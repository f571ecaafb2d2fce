/*
 * Builds an Event from the title, copies in any extra properties, and hands it to the Reporter
 * instance for the held context.
 */
package com.lorlemex.logging

import android.content.Context
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

/**
 * Base logger
 */
abstract class BaseLogger(protected val context: Context) : Logger {

    override fun log(title: String, additionalProps: Map<String, Any>?) {
        val reporter = Reporter.getInstance(context)
        val event = Event(title)
        // A null map adds no properties; otherwise each entry becomes one property, in the map's
        // iteration order.
        additionalProps?.forEach { event.addProp(it.key, it.value) }
        reporter.reportEvent(event)
    }
}
