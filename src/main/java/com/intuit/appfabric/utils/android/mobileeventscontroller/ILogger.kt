/*
 * Declares five log levels, each taking a message and an optional map of extra values that
 * defaults to null.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

interface ILogger {
    fun trace(message: String, obj: Map<String, Any?>? = null)
    fun debug(message: String, obj: Map<String, Any?>? = null)
    fun info(message: String, obj: Map<String, Any?>? = null)
    fun warn(message: String, obj: Map<String, Any?>? = null)
    fun error(message: String, obj: Map<String, Any?>? = null)
}
