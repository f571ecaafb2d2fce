/*
 * Routes log messages at a chosen level to the logging delegate of the app shell sandbox, which is
 * fetched again from AppShellManager on every call. The top-level functions cover five levels and
 * take maps with non-null values. The LoggingHelper object offers error, info and debug for Java
 * callers whose maps may hold nulls. Both paths pass the map through convertToNonNullMap before
 * handing it on, and when there is no sandbox or delegate the message is dropped without error.
 */
package com.lorlemex.shared.appshell.ext

import android.content.Context
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.lorlemex.shared.appshell.core.AppShellManager

/**
 * Returns null when the sandbox is absent, so every log call below becomes a no-op through its
 * safe call.
 */
fun getLoggingDelegate(context: Context): ILoggingDelegate? {

    val appShellManager = AppShellManager.getInstance(context)
    val sandbox = appShellManager.sandbox ?: return null

    return sandbox.loggingDelegate
}

/**
 * The default empty map reaches the delegate as a new empty map, while an explicit null is passed
 * on as null.
 */
fun appShellLogFatal(context: Context, message: String, additionalInfo: Map<String, String>? = mutableMapOf()) {
    getLoggingDelegate(context)?.log(LogLevelType.fatal, message, convertToNonNullMap(additionalInfo))
}

fun appShellLogError(context: Context, message: String, additionalInfo: Map<String, String>? = mutableMapOf()) {
    getLoggingDelegate(context)?.log(LogLevelType.error, message, convertToNonNullMap(additionalInfo))
}

fun appShellLogWarn(context: Context, message: String, additionalInfo: Map<String, String>? = mutableMapOf()) {
    getLoggingDelegate(context)?.log(LogLevelType.warn, message, convertToNonNullMap(additionalInfo))
}

fun appShellLogInfo(context: Context, message: String, additionalInfo: Map<String, String>? = mutableMapOf()) {
    getLoggingDelegate(context)?.log(LogLevelType.info, message, convertToNonNullMap(additionalInfo))
}

fun appShellLogDebug(context: Context, message: String, additionalInfo: Map<String, String>? = mutableMapOf()) {
    getLoggingDelegate(context)?.log(LogLevelType.debug, message, convertToNonNullMap(additionalInfo))
}

// Replaces null map values with empty strings
private fun convertToNonNullMap(input: Map<String, String?>?): Map<String, String>? {
    // Example: a map of a to null and b to "x" yields a new map of a to "" and b to "x"; null
    // input stays null rather than becoming empty.
    if (input != null) {
        val nonNullMap = mutableMapOf<String, String>()
        for (it in input.keys) {
            nonNullMap[it] = input[it] ?: ""
        }
        return nonNullMap
    }
    return null
}

/**
 * The log functions above as LoggingHelper members, for callers whose map values may be null.
 */
object LoggingHelper {
    @JvmStatic
    fun appShellLogError(context: Context, message: String, additionalInfo: Map<String, String?>? = mutableMapOf()) {
        getLoggingDelegate(context)?.log(LogLevelType.error, message, convertToNonNullMap(additionalInfo))
    }

    @JvmStatic
    fun appShellLogInfo(context: Context, message: String, additionalInfo: Map<String, String?>? = mutableMapOf()) {
        getLoggingDelegate(context)?.log(LogLevelType.info, message, convertToNonNullMap(additionalInfo))
    }

    @JvmStatic
    fun appShellLogDebug(context: Context, message: String, additionalInfo: Map<String, String?>? = mutableMapOf()) {
        getLoggingDelegate(context)?.log(LogLevelType.debug, message, convertToNonNullMap(additionalInfo))
    }
}
