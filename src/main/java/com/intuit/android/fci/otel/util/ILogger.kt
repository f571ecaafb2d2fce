package com.intuit.android.fci.otel.util

/**
 * Where the FCI library writes its log lines; messages below lowestLevelToLog are dropped by the
 * logger itself.
 */
public interface ILogger {
    public enum class Level(public val value: Int) {
        DEBUG(0),
        INFO(1),
        WARN(2),
        ERROR(3)
    }

    public val lowestLevelToLog: Level

    public fun d(tag: String, message: String, additionalInfo: Map<String, Any> = emptyMap())

    public fun i(tag: String, message: String, additionalInfo: Map<String, Any> = emptyMap())

    public fun w(tag: String, message: String, additionalInfo: Map<String, Any> = emptyMap())

    public fun e(tag: String, message: String, additionalInfo: Map<String, Any> = emptyMap())
}
