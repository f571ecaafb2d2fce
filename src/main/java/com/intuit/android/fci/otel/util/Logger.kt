package com.intuit.android.fci.otel.util

/**
 * The library's log: forwards to the ILogger given at initialisation; before that, lines are not
 * written anywhere.
 */
public object Logger {
    public var logger: ILogger? = null

    public fun d(tag: String, message: String, additionalInfo: Map<String, Any> = emptyMap()) {
        logger?.d(tag, message, additionalInfo)
    }

    public fun i(tag: String, message: String, additionalInfo: Map<String, Any> = emptyMap()) {
        logger?.i(tag, message, additionalInfo)
    }

    public fun w(tag: String, message: String, additionalInfo: Map<String, Any> = emptyMap()) {
        logger?.w(tag, message, additionalInfo)
    }

    public fun e(tag: String, message: String, additionalInfo: Map<String, Any> = emptyMap()) {
        logger?.e(tag, message, additionalInfo)
    }
}
