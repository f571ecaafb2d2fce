/*
 * Forwards log messages to the sandbox's logging delegate through shared companion state, adding
 * the host app name and, when set, a workflow id to every entry. The sandbox must be assigned
 * before logging; until then each level method returns early, which also keeps
 * getBaseAdditionalInfo from reading an uninitialized sandbox.
 */
package com.intuit.widget.oneintuitcontactuswidget.utils

import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType

class WidgetLogger {

    companion object {
        lateinit var sandbox: ISandbox

        /**
         * Added to log entries only when not blank, so the empty default leaves it out.
         */
        var workflowId: String = ""

        // Logging methods for each level; they do nothing until the sandbox is set.

        fun log(
            logLevel: LogLevelType,
            message: String,
            additionalInfo: Map<String, Any>
        ) = when(logLevel) {
            LogLevelType.fatal -> logFatal(message, additionalInfo)
            LogLevelType.error -> logError(message, additionalInfo)
            LogLevelType.debug -> logDebug(message, additionalInfo)
            LogLevelType.warn -> logWarn(message, additionalInfo)
            LogLevelType.info -> logInfo(message, additionalInfo)
            else -> {}
        }

        fun logFatal(message: String, additionalInfo: Map<String, Any>) {
            if (!this::sandbox.isInitialized) return

            // Map plus lets the caller's entries win on a key clash, so passing "AppName" replaces
            // the host app name.
            sandbox.loggingDelegate.log(LogLevelType.fatal, message, getBaseAdditionalInfo().plus(additionalInfo))
        }

        fun logError(message: String, additionalInfo: Map<String, Any>) {
            if (!this::sandbox.isInitialized) return

            sandbox.loggingDelegate.log(LogLevelType.error, message, getBaseAdditionalInfo().plus(additionalInfo))
        }

        fun logWarn(message: String, additionalInfo: Map<String, Any>) {
            if (!this::sandbox.isInitialized) return

            sandbox.loggingDelegate.log(LogLevelType.warn, message, getBaseAdditionalInfo().plus(additionalInfo))
        }

        fun logInfo(message: String, additionalInfo: Map<String, Any>) {
            if (!this::sandbox.isInitialized) return

            sandbox.loggingDelegate.log(LogLevelType.info, message, getBaseAdditionalInfo().plus(additionalInfo))
        }

        fun logDebug(message: String, additionalInfo: Map<String, Any>) {
            if (!this::sandbox.isInitialized) return

            sandbox.loggingDelegate.log(LogLevelType.debug, message, getBaseAdditionalInfo().plus(additionalInfo))
        }

        private fun getBaseAdditionalInfo(): Map<String, Any> {
            // The host app name is read afresh on each log call rather than cached.
            val contextDelegate: IContextDelegate = sandbox.contextDelegate
            val additionalInfo: MutableMap<String, Any> =
                mutableMapOf("AppName" to contextDelegate.getHostAppInfo().appName)
            if (workflowId.isNotBlank()) {
                additionalInfo["workflowId"] = workflowId
            }
            return additionalInfo
        }
    }
}
