/*
 * Acts as a thread uncaught-exception handler that logs crashes whose stack frames or message
 * point into the data layer package. It then always hands the exception to the default handler
 * that was in place when it was built. Filtering runs first, then logging builds a parameter map
 * and flushes the logger. Any failure while filtering or logging becomes a single info entry, so
 * it cannot block the hand-off.
 */
package com.intuit.datalayer.exceptions

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datalayer.DataLayerConfigManager
import org.apache.commons.lang.exception.ExceptionUtils

class DataLayerUncaughtExceptionHandler: Thread.UncaughtExceptionHandler {
    /**
     * Captured once at construction, so a default handler set later is never consulted.
     */
    private val defaultUEH: Thread.UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            if (ourCodeOnly(e)) {
                logException(e)
            }
        } catch (ex: Throwable) {
            DataLayerConfigManager.logger?.log(
                LogLevelType.info,
                "logException error"
            )
        }

        // Reached on every path, including after a logging failure, so the usual crash handling
        // still runs.
        defaultUEH.uncaughtException(t, e)
    }

    /** returns true if the exception is in our code **/
    private fun ourCodeOnly(t: Throwable): Boolean {
        // The message test sits inside the frame lambda, so an exception with an empty stack trace
        // returns false even when its message names the package.
        return t.stackTrace.any {
            it.className.startsWith("com.intuit.datalayer") ||
                t.message?.contains("com.intuit.datalayer") == true
        }
    }

    /** logs exception **/
    private fun logException(exception: Throwable?) {
        if (exception != null) {
            try {
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params["message"] = exception.message ?: "exception message"
                params["type"] = exception.javaClass.simpleName
                params["stack trace"] = ExceptionUtils.getStackTrace(exception)

                // Flushed right away so the fatal entry is pushed out before the default handler
                // takes over.
                DataLayerConfigManager.logger?.log(LogLevelType.fatal, "data layer crash", params)
                DataLayerConfigManager.logger?.flush()
            } catch (ex: Exception) {
                DataLayerConfigManager.logger?.log(
                    LogLevelType.info,
                    "logException error"
                )
            }
        }
    }

    companion object
}
