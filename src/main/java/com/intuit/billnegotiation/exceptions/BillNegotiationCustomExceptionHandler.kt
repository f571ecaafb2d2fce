/*
 * Logs each crash, then reports the ones that pass through bill negotiation code as a crash Event
 * carrying the exception type, message and full stack trace. The previous default handler is read
 * once in the constructor, so a handler installed after that is never chained.
 */
package com.intuit.billnegotiation.exceptions

import android.content.Context
import android.util.Log
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.getTAG
import org.apache.commons.lang3.exception.ExceptionUtils

/**
 * Handles uncaught exceptions: reports those thrown from bill negotiation code,
 * then passes every exception on to the previous default handler.
 * */
class BillNegotiationCustomExceptionHandler(val context: Context) :
    Thread.UncaughtExceptionHandler {

    /**
     * Null when no default handler existed, in which case nothing runs after reporting.
     */
    private val _defaultUEH: Thread.UncaughtExceptionHandler?

    private val prefix = "com.intuit.billnegotiation"
    private val CRASH = "crash"
    private val STACK_TRACE = "stackTrace"
    private val MESSAGE = "message"
    private val TYPE = "type"

    init {
        this._defaultUEH = Thread.getDefaultUncaughtExceptionHandler()
    }

    override fun uncaughtException(t: Thread, e: Throwable) {

        Log.e(getTAG(this), "Error!", e)

        try {
            // Caught so a reporting failure cannot stop the previous handler from running.
            if (ourCodeOnly(e)) {
                sendToServerAsync(e)
            }
        } catch (ex: Throwable) {
            Log.e(getTAG(this), "BillNegotiationCustomExceptionHandler sendToServer Error!", ex)
        }

        _defaultUEH?.uncaughtException(t, e)
    }

    private fun ourCodeOnly(t: Throwable): Boolean {
        // Only this throwable's own frames are checked, not its causes: a frame whose class is
        // com.intuit.billnegotiation.ui.X anywhere in the trace returns true.
        for (element in t.stackTrace) {
            val className = element.className
            if (className.startsWith(prefix)) return true
        }
        return false
    }

    private fun sendToServerAsync(exception: Throwable?) {
        Log.e(getTAG(this), "sendToServer Error!", exception)
        try {
            val event = Event(CRASH)
            exception?.let {
                event.addProp(TYPE, it.javaClass)
                event.addProp(MESSAGE, it.message)
                event.addProp(STACK_TRACE, ExceptionUtils.getStackTrace(it))
            }
            // Flushed at once so the event is pushed before control passes to the previous
            // handler.
            Reporter.getInstance(context).reportEvent(event)
            Reporter.getInstance(context).flush()
        } catch (e: Exception) {
            Log.e(getTAG(this), "BillNegotiationCustomExceptionHandler sendToServer Error!", e)
        }
    }
}
