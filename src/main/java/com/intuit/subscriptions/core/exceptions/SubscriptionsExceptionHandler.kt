/*
 * Installs a process-wide uncaught exception handler for crashes that come from this module's
 * package. It logs every crash locally and sends a fatal event through LoggingHelper only when one
 * of the crash's stack frames belongs to a class under that package prefix. It then hands the
 * crash on to the handler that was the default before. The previous default is captured when the
 * handler is constructed, so setupSubscriptionsExceptionHandler chains to whatever handler was
 * installed before it ran.
 */
package com.intuit.subscriptions.core.exceptions

import android.content.Context
import android.util.Log
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.subscriptions.core.logging.LoggingHelper
import com.intuit.subscriptions.core.utils.TAG
import java.io.PrintWriter
import java.io.StringWriter
import org.apache.commons.lang3.exception.ExceptionUtils

internal class SubscriptionsExceptionHandler constructor(val context: Context) : Thread.UncaughtExceptionHandler  {
    /**
     * Read before setup replaces the default, so it holds the prior handler; when it is null,
     * nothing runs after this handler.
     */
    private val _defaultUEH: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    private val prefix: String = "com.intuit.subscriptions"

    override fun uncaughtException(t: Thread, e: Throwable) {
        Log.e(TAG, "Error: ${e.localizedMessage}")
        try {
            if (filterByPrefix(e))
                sendToServer(e)
        } catch (e: Throwable) {
            Log.e(TAG, "uncaughtException Error: ${e.localizedMessage}")
        }
        _defaultUEH?.uncaughtException(t, e)
    }

    // Only crashes whose stack trace passes through this module are reported.
    private fun filterByPrefix(t: Throwable): Boolean {
        val stackTrace = t.stackTrace
        stackTrace.forEach {
            val className = it.className
            // Only the top-level throwable's own frames are checked, not its causes; a frame in
            // com.intuit.subscriptions.core.X matches.
            if (className.startsWith(prefix)) return true
        }
        return false
    }

    private fun sendToServer(exception: Throwable?){
        exception?.let {
            try {
                // A null message is sent as an empty string.
                val params = mapOf<String, Any?>(
                    CLASS_PROP to it.javaClass.name,
                    MESSAGE_PROP to ( it.message?:"" ),
                    STACK_TRACE_PROP to ExceptionUtils.getStackTrace(it)
                )
                LoggingHelper.logEvent(LogLevelType.fatal, CRASH_EVENT_NAME, params)
            } catch (exp: Exception) {
                Log.e(TAG, "sendToServer Error: ${exp.localizedMessage}")
            }
        }
    }

    companion object {
        const val CLASS_PROP = "class"
        const val MESSAGE_PROP = "exceptionMessage"
        const val STACK_TRACE_PROP = "stackTrace"
        const val CRASH_EVENT_NAME = "subscriptions_crash"

        fun setupSubscriptionsExceptionHandler(context: Context)
        {
            Thread.setDefaultUncaughtExceptionHandler(
                SubscriptionsExceptionHandler(
                    context
                )
            )
        }

        fun getStackTrace(throwable: Throwable): String
        {
            // printStackTrace writes the full trace, including any "Caused by" sections, into the
            // StringWriter, which is then returned as text.
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            throwable.printStackTrace(pw)
            return sw.toString()
        }
    }
}
