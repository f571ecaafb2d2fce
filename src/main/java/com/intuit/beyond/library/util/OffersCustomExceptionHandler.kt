/*
 * Handles uncaught exceptions by first logging every crash. If any stack frame belongs to the
 * library's package, it also sends a CRASH tracking event, then hands the exception to the earlier
 * default handler. Failures while reporting are logged and swallowed, so the earlier handler still
 * runs.
 */
package com.intuit.beyond.library.util

import android.content.Context
import android.util.Log
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent
import org.apache.commons.lang3.exception.ExceptionUtils

class OffersCustomExceptionHandler(val context: Context) : Thread.UncaughtExceptionHandler {
    /**
     * Read at construction, so this must be created before it is installed as the default;
     * otherwise it would delegate to itself.
     */
    private val defaultUEH: Thread.UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val tag: String = OffersCustomExceptionHandler::class.java.name
    private val prefix: String = "com.intuit.beyond.library"

    override fun uncaughtException(t: Thread, e: Throwable) {
        Log.e(tag, "Error!", e)
        try {
            if (ourCodeOnly(e)) {
                sendToServerAsync(e)
            }
        } catch (sendError: Throwable) {
            Log.e(tag, "sendToServer Error!", sendError)
        }
        // let the previous default handler run
        defaultUEH.uncaughtException(t, e)
    }

    private fun ourCodeOnly(t: Throwable): Boolean {
        // Only the top-level throwable's frames are checked, not its causes.
        t.stackTrace.forEach {
            if (it.className.startsWith(prefix)) return true
        }
        return false
    }

    private fun sendToServerAsync(exception: Throwable?) {
        try {
            val event = TrackingEvent(EventConstants.EventName.CRASH)
            exception?.let {
                event.addProp(EventConstants.Prop.TYPE, it.javaClass)
                event.addProp(EventConstants.Prop.MESSAGE, it.message)
                event.addProp(EventConstants.Prop.STACK_TRACE, ExceptionUtils.getStackTrace(it))
            }
            EventTracker.trackEvent(context, event)
            // Flushed at once because the earlier handler runs next and may end the process.
            EventTracker.flushAllEvents(context)
        } catch (e: Exception) {
            Log.e(tag, "sendToServer Error!", e)
        }
    }

}
