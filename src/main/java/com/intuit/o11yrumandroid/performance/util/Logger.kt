/*
 * Routes the library's leveled log calls: each public level method funnels into log, which filters
 * by lowestLevelToLog, adds a library metadata entry to the caller's map, then forwards to
 * RUMPerformanceProvider.logger when one is set or falls back to Timber. logToLocal skips both the
 * filtering and the provider and writes straight to Timber.
 */
package com.intuit.o11yrumandroid.performance.util

import com.intuit.o11yrumandroid.performance.RUMPerformanceProvider
import timber.log.Timber

object Logger: ILogger {

    /**
     * Merged into every forwarded additionalInfo, and putAll overwrites any caller entry under the
     * key library.
     */
    private val metadata = mutableMapOf<String, Any>(Pair("library", "com.intuit.o11yrumandroid"))

    /**
     * Read once when the object is first initialised, so a provider logger set later does not
     * change it unless this var is reassigned; DEBUG lets every level through.
     */
    override var lowestLevelToLog: ILogger.Level =
        RUMPerformanceProvider.logger?.lowestLevelToLog ?: ILogger.Level.DEBUG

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

    fun logToLocal(
        tag: String,
        message: String,
        additionalInfo: MutableMap<String, Any> = hashMapOf(),
        level: ILogger.Level = ILogger.Level.DEBUG,
    ) {
        when (level) {
            ILogger.Level.DEBUG -> {
                Timber.tag(tag)
                    .d(message, additionalInfo)
            }
            ILogger.Level.INFO -> {
                Timber.tag(tag)
                    .i(message, additionalInfo)
            }
            ILogger.Level.WARN -> {
                Timber.tag(tag)
                    .e(message, additionalInfo)
            }
            ILogger.Level.ERROR -> {
                Timber.tag(tag)
                    .e(message, additionalInfo)
            }
        }
    }

    private fun log(
        level: ILogger.Level,
        tag: String,
        message: String,
        additionalInfo: MutableMap<String, Any>,
    ) {
        // Example: with lowestLevelToLog WARN (2), a DEBUG (0) or INFO (1) call returns here.
        if (level.value < lowestLevelToLog.value) {
            return
        }
        // This changes the map the caller passed in; the interface's default argument builds a new
        // map on each call.
        additionalInfo.putAll(metadata)
        // Only the Timber fallback gets this flattened text; the provider logger receives the
        // message and the map separately.
        val msg = "$message additionalInfo: $additionalInfo"
        when (level) {
            ILogger.Level.DEBUG -> {
                RUMPerformanceProvider.logger?.d(tag, message, additionalInfo)
                    ?: Timber.tag(tag).d(msg)
            }
            ILogger.Level.INFO -> {
                RUMPerformanceProvider.logger?.i(tag, message, additionalInfo)
                    ?: Timber.tag(tag).i(msg)
            }
            ILogger.Level.WARN -> {
                RUMPerformanceProvider.logger?.w(tag, message, additionalInfo)
                    ?: Timber.tag(tag).w(msg)
            }
            ILogger.Level.ERROR -> {
                RUMPerformanceProvider.logger?.e(tag, message, additionalInfo)
                    ?: Timber.tag(tag).e(msg)
            }
        }
    }
}
