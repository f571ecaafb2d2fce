/*
 * Uncaught-exception handler that logs every crash and sends a crash event to tracking only when
 * the stack trace has a frame from the library's package. It then passes the crash to the default
 * handler captured when this object was constructed. So it chains to whatever default was
 * installed at construction time, not to one set later.
 */
package com.intuit.beyond.library.common.exceptions

import android.content.Context
import android.util.Log

import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker

import org.apache.commons.lang3.exception.ExceptionUtils

class OffersCustomExceptionHandler(val context: Context) : Thread.UncaughtExceptionHandler {
    private val _defaultUEH: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    private val tag = OffersCustomExceptionHandler::class.java.name
    private val prefix = "com.intuit.beyond.library"

    override fun uncaughtException(t: Thread, e: Throwable) {
        Log.e(tag, "Error!", e)
        // Any failure while reporting is logged and swallowed, so the default handler below still
        // runs and the crash is not masked.
        try {
            if (ourCodeOnly(e)) {
                sendToServerAsync(e)
            }
        } catch (exception: Throwable) {
            Log.e(tag, "sendToServer Error!", exception)
        }
        _defaultUEH?.uncaughtException(t, e)
    }

    /**
     * Stops at the first frame whose class name starts with the prefix and returns true. An empty
     * trace, or one with only platform or app frames, returns false, and nothing is reported.
     */
    private fun ourCodeOnly(t: Throwable): Boolean {
        val trace = t.stackTrace
        var myCodeOnly = false
        for (element in trace) {
            val packageName = element.className
            if (packageName.startsWith(prefix)) {
                myCodeOnly = true
                break
            }
        }
        return myCodeOnly
    }

    private fun sendToServerAsync(exception: Throwable?) {
        try {
            val eventName = EventConstants.EventName.CRASH
            val event = TrackingEvent(eventName)
            exception?.let {
                // The type property holds the exception's Class object, not its name string.
                event.addProp(EventConstants.Prop.TYPE, it.javaClass)
                event.addProp("message", it.message)
                event.addProp(EventConstants.Prop.STACK_TRACE, ExceptionUtils.getStackTrace(it))
            }
            // Flushing right after queuing the event pushes it out at once, because the process is
            // about to be handed to the default crash handler.
            EventTracker.trackEvent(context, event)
            EventTracker.flushAllEvents(context)
        } catch (e: Exception) {
            Log.e(tag, "sendToServer Error!", e)
        }
    }
}
