/*
 * Adapts ILogger to an ILoggingDelegate. Each call prefixes the message with the WebEvents tag,
 * drops null entries from the optional data map, and forwards both at a matching LogLevelType. The
 * only state kept is the delegate, a var that can be swapped between calls.
 */
package com.intuit.uxfabric.pubsub.ice

import com.intuit.appfabric.utils.android.mobileeventscontroller.ILogger
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType

class ICELogger(var loggingDelegate: ILoggingDelegate) : ILogger {
    private val TAG = "WebEvents"

    override fun info(message: String, obj: Map<String, Any?>?) {
        loggingDelegate.log(LogLevelType.info, "$TAG: $message", obj?.let { removeNullFromMap(it) })
    }

    override fun warn(message: String, obj: Map<String, Any?>?) {
        loggingDelegate.log(LogLevelType.warn, "$TAG: $message", obj?.let { removeNullFromMap(it) })
    }

    override fun debug(message: String, obj: Map<String, Any?>?) {
        loggingDelegate.log(
            LogLevelType.debug,
            "$TAG: $message",
            obj?.let { removeNullFromMap(it) })
    }

    override fun error(message: String, obj: Map<String, Any?>?) {
        loggingDelegate.log(
            LogLevelType.error,
            "$TAG: $message",
            obj?.let { removeNullFromMap(it) })
    }

    override fun trace(message: String, obj: Map<String, Any?>?) {
        // Trace messages are logged at debug level
        loggingDelegate.log(
            LogLevelType.debug,
            "$TAG: $message",
            obj?.let { removeNullFromMap(it) })
    }

    /**
     * Keeps only non-null entries so the result fits Map<String, Any>; for example {"a" to 1, "b"
     * to null} becomes {"a" to 1}, and the cast below cannot fail because nulls are already
     * removed.
     */
    private fun removeNullFromMap(data: Map<String, Any?>): Map<String, Any> {
        return data.filterValues { it != null }
            .mapValues { it.value as Any }
    }
}
