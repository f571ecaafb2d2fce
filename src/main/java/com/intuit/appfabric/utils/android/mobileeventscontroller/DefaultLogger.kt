/*
 * Sends logger messages to Android Logcat under Constants.LOG_TAG, one Log priority per level.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

import android.util.Log

/**
 * Only the message text reaches Log; the obj map is not passed along.
 */
class DefaultLogger : ILogger {
    override fun info(message: String, obj: Map<String, Any?>?) {
        Log.i(Constants.LOG_TAG, message)
    }

    override fun warn(message: String, obj: Map<String, Any?>?) {
        Log.w(Constants.LOG_TAG, message)
    }

    override fun debug(message: String, obj: Map<String, Any?>?) {
        Log.d(Constants.LOG_TAG, message)
    }

    override fun error(message: String, obj: Map<String, Any?>?) {
        Log.e(Constants.LOG_TAG, message)
    }

    /**
     * Trace maps to verbose, Android's lowest log priority.
     */
    override fun trace(message: String, obj: Map<String, Any?>?) {
        Log.v(Constants.LOG_TAG, message)
    }
}
