/*
 * Routes the RUM performance library's log calls into the AppShell sandbox logger. Each of the
 * four level methods forwards to one private log method. That method drops messages ranked below
 * the lowest allowed level. It prefixes the text with a fixed marker and the tag, then passes it
 * on with the matching sandbox LogLevelType. additionalInfo is forwarded unchanged.
 */
package com.intuit.uxfabric.performance.observability

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.intuitappshelllib.Logger
import com.intuit.o11yrumandroid.performance.util.ILogger

class RUMLogger: ILogger {
    /**
     * Fixed rather than configurable, and read on every log call as the filtering cutoff.
     */
    override val lowestLevelToLog: ILogger.Level
        get() = ILogger.Level.INFO // The level of log we want to show

    override fun d(tag: String, message: String, additionalInfo: MutableMap<String, Any>) {
        log(ILogger.Level.DEBUG, tag, message, additionalInfo)
    }

    override fun i(tag: String, message: String, additionalInfo: MutableMap<String, Any>) {
        log(ILogger.Level.INFO, tag, message, additionalInfo)
    }

    override fun w(tag: String, message: String, additionalInfo: MutableMap<String, Any>) {
        log(ILogger.Level.WARN, tag, message, additionalInfo)
    }

    override fun e(tag: String, message: String, additionalInfo: MutableMap<String, Any>) {
        log(ILogger.Level.ERROR, tag, message, additionalInfo)
    }

    private fun log(level: ILogger.Level, tag: String, message: String, additionalInfo: Map<String, Any>) {
        // Compares the levels' numeric value fields, so any level whose value is smaller than
        // INFO's is discarded here.
        if (level.value < lowestLevelToLog.value) {
            return
        }
        val messageFormatted = "RealUserMonitor-Perf:[$tag] $message"
        // Any level outside these four mapped cases is ignored without logging.
        when (level) {
            ILogger.Level.DEBUG -> Logger.logWithAppShellSandbox(tag, LogLevelType.debug, messageFormatted, additionalInfo)
            ILogger.Level.INFO -> Logger.logWithAppShellSandbox(tag, LogLevelType.info, messageFormatted, additionalInfo)
            ILogger.Level.WARN -> Logger.logWithAppShellSandbox(tag, LogLevelType.warn, messageFormatted, additionalInfo)
            ILogger.Level.ERROR -> Logger.logWithAppShellSandbox(tag, LogLevelType.error, messageFormatted, additionalInfo)
            else -> {}
        }
    }
}
