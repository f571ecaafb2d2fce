/*
 * Adapts the ILogger interface to the app shell sandbox logger. Each of the four level methods
 * hands its level to one shared log function. That function drops messages below a fixed INFO
 * threshold and adds a prefix with the tag. It then forwards the text, tag and extra info at the
 * matching sandbox LogLevelType.
 */
package com.intuit.uxfabric.performance.observability

import com.intuit.android.fci.otel.util.ILogger
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.intuitappshelllib.Logger

class ObservabilityLogger: ILogger {

    /**
     * The threshold is hard-coded to INFO and cannot be changed at runtime, so it applies to every
     * instance.
     */
    override val lowestLevelToLog: ILogger.Level
        get() = ILogger.Level.INFO

    /**
     * Each wrapper only fixes the level, so filtering and formatting all happen in log.
     */
    override fun d(tag: String, message: String, additionalInfo: Map<String, Any>) {
        log(ILogger.Level.DEBUG, tag, message, additionalInfo)
    }

    override fun i(tag: String, message: String, additionalInfo: Map<String, Any>) {
        log(ILogger.Level.INFO, tag, message, additionalInfo)
    }

    override fun w(tag: String, message: String, additionalInfo: Map<String, Any>) {
        log(ILogger.Level.WARN, tag, message, additionalInfo)
    }

    override fun e(tag: String, message: String, additionalInfo: Map<String, Any>) {
        log(ILogger.Level.ERROR, tag, message, additionalInfo)
    }

    private fun log(level: ILogger.Level, tag: String, message: String, additionalInfo: Map<String, Any>) {
        // The check compares the numeric value fields rather than the enum order, so those values
        // decide which levels pass.
        if (level.value < lowestLevelToLog.value) {
            return
        }
        // For example, tag "Net" and message "sent" give "RealUserMonitor-FCI:[Net] sent"; the tag
        // is also passed on separately.
        val text = "RealUserMonitor-FCI:[$tag] $message"
        // Any level outside these four that passes the threshold reaches the else branch and is
        // silently discarded.
        when (level) {
            ILogger.Level.DEBUG -> Logger.logWithAppShellSandbox(
                tag,
                LogLevelType.debug,
                text,
                additionalInfo
            )
            ILogger.Level.INFO -> Logger.logWithAppShellSandbox(
                tag,
                LogLevelType.info,
                text,
                additionalInfo
            )
            ILogger.Level.WARN -> Logger.logWithAppShellSandbox(
                tag,
                LogLevelType.warn,
                text,
                additionalInfo
            )
            ILogger.Level.ERROR -> Logger.logWithAppShellSandbox(
                tag,
                LogLevelType.error,
                text,
                additionalInfo
            )
            else -> {
                //do nothing if the level is something that we don't know
            }
        }


    }

}
