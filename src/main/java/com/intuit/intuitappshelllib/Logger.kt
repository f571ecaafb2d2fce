package com.intuit.intuitappshelllib

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import timber.log.Timber

/**
 * Filters by logLevel and writes through Timber, with every tag prefixed, e.g. "AppShell Library:
 * ExtensionManager".
 */
internal object Logger {
    /**
     * TAG to be used in all log statements
     */
    private const val TAG = "AppShell Library: "

    /**
     * Default level for logging
     */
    var logLevel = LogLevel.WARN

    /**
     * Method used to print debug logs.
     * @param tag to identify the log.
     * @param message the log message.
     */
    @JvmStatic
    fun logDebug(tag: String, message: String) {
        log(tag, message, LogLevel.DEBUG)
    }

    /**
     * Method used to print warn logs.
     * @param tag to identify the log.
     * @param message the log message.
     */
    @JvmStatic
    fun logWarn(tag: String, message: String) {
        log(tag, message, LogLevel.WARN)
    }

    /**
     * Method used to print info logs.
     * @param tag to identify the log.
     * @param message The log message.
     */
    @JvmStatic
    fun logInfo(tag: String, message: String) {
        log(tag, message, LogLevel.INFO)
    }

    /**
     * Method used to print fatal logs.
     * @param tag to identify the log.
     * @param message The log message.
     */
    @JvmStatic
    fun logFatal(tag: String, message: String) {
        log(tag, message, LogLevel.FATAL)
    }

    /**
     * Method used to print error logs.
     * @param tag To identify the log.
     * @param message The log message.
     */
    @JvmStatic
    fun logError(tag: String, message: String) {
        log(tag, message, LogLevel.ERROR)
    }

    /**
     * Method used to log through the sandbox logging delegate, and also to logcat.
     * @param tag to identify the log.
     * @param logLevelType represents the level of the log.
     * @param message The log message.
     * @param additionalInfo Map passed on to the sandbox logging delegate.
     */
    @JvmStatic
    fun logWithAppShellSandbox(
        tag: String = "",
        logLevelType: LogLevelType,
        message: String,
        additionalInfo: Map<String, Any>
    ) {
        // The sandbox delegate receives every message regardless of logLevel. Only the logcat copy
        // below is filtered.
        val appShellInstance = AppShell.getInstance()
        // Route logging through sandbox if setup by client
        appShellInstance.appSandbox?.loggingDelegate?.log(logLevelType, message, additionalInfo)
        // Still fall back to logcat
        val logLevel =
            when (logLevelType) {
                LogLevelType.error -> LogLevel.ERROR
                LogLevelType.warn -> LogLevel.WARN
                LogLevelType.info -> LogLevel.INFO
                else -> {
                    LogLevel.DEBUG
                }
            }
        log(tag, message, logLevel)
    }

    /**
     * Method used to print logs.
     * @param tag To identify the log.
     * @param message The log message.
     * @param currentLogLevel represents level of the log.
     */
    private fun log(tag: String, message: String, currentLogLevel: LogLevel) {
        // A message is written only when its level's value is at or below the configured
        // logLevel's value.
        if (currentLogLevel.value <= logLevel.value) {
            when (currentLogLevel) {
                LogLevel.ERROR -> Timber.tag(TAG + tag).e(message)
                LogLevel.WARN -> Timber.tag(TAG + tag).w(message)
                else -> Timber.tag(TAG + tag).d(message)
            }
        }
    }
}
