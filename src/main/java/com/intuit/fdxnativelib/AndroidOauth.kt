package com.intuit.fdxnativelib

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Native side of the FDX OAuth hand-off: the provider screens forward the OAuth redirect URL
 * ("oauthURL") they receive back from the bank, and the FDX library keeps the latest value of each
 * event for the connection flow waiting on it.
 */
object AndroidOauth {
    private const val TAG = "AndroidOauth"

    private val events = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun sendEvent(eventName: String, value: String) {
        events[eventName] = value
        Log.d(TAG, "event $eventName forwarded")
    }
}
