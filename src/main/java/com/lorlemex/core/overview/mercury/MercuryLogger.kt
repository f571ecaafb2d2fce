package com.lorlemex.core.overview.mercury

import android.content.Context
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

/**
 * Changes the given event: every report sent through here carries isMercury set to "true".
 */
fun mercuryLog(context: Context, event: Event) {
    event.addProp("isMercury", "true")
    Reporter.getInstance(context).reportEvent(event)
}

/** The same report for callers that hold the context as receiver. */
@JvmName("mercuryLogFrom")
fun Context.mercuryLog(event: Event) = mercuryLog(this, event)
