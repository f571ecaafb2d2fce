/*
 * Forwards log messages to an optional ILoggingDelegate, tagging the context map before passing it
 * on.
 */
package com.intuit.datarepository.utils

import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType

class DataLayerLogger(private val loggingDelegate: ILoggingDelegate?) {

    companion object {
        const val CODE = "code"
        const val ERROR_MESSAGE = "error_message"
    }

    fun log(logLevelType: LogLevelType, logMessage: String? = "", context: MutableMap<String, Any?> = mutableMapOf()) {
        // Writes into the caller's map, keeping any existing module value and otherwise setting it
        // to DataLayer. This happens even when no delegate is set.
        context["module"] = (context["module"] ?: "DataLayer")

        loggingDelegate?.let {
            // Added only when a delegate exists, just before the message is forwarded.
            context["splunkLog"] = "true"
            it.log(logLevelType, logMessage, context)
        }
    }
}
