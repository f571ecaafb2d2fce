/*
 * Exception for connection failures, optionally wrapping the underlying cause.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

class ConnectException(message: String, error: Exception? = null): Exception(message, error)
