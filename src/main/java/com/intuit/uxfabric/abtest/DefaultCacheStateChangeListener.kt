/*
 * Tracks whether the experiment cache client is online and logs each cache lifecycle callback
 * through a replaceable logging delegate. Successful initialization or refresh sets the flag true,
 * a failed refresh sets it false, and a failed initialization only logs. Every read and write of
 * the flag locks on this singleton object, so callbacks and callers on different threads see a
 * consistent value.
 */
package com.intuit.uxfabric.abtest

import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener
import com.intuit.intuitappshelllib.delegate.NoopLoggingDelegate

/**
 * Provides default implementation for [CacheStateChangeListener] Interface
 */
internal object DefaultCacheStateChangeListener : CacheStateChangeListener {
    /**
     * Only the initialization failure message carries this prefix.
     */
    const val TAG = "DefaultCacheStateChangeListener"

    var loggingDelegate: ILoggingDelegate = NoopLoggingDelegate()

    /**
     * Starts false, so the client counts as offline until an initialize or refresh callback
     * arrives.
     */
    private var clientOnline = false
    var isClientOnline: Boolean
        get() = synchronized(this) {
            clientOnline
        }
        set(isOnline) {
            synchronized(this) {
                clientOnline = isOnline
            }
        }

    /**
     * Leaves the online flag unchanged; a null exception puts the text "null" into the message.
     */
    override fun onCacheInitializationFailure(ex: Exception?) {
        loggingDelegate.log(
            LogLevelType.error,
            "$TAG:" + "Initialization of caches failed! Error:" + ex?.message,
            emptyMap()
        )

    }

    override fun onCacheRefresh() {
        synchronized(this) {
            clientOnline = true
        }
        loggingDelegate.log(
            LogLevelType.info,
            "Refresh of caches succeeded!",
            emptyMap()
        )
    }

    override fun onCacheRefreshFailure(ex: Exception?) {
        // A failed refresh marks the client offline. A successful refresh or
        // onCacheInitialize sets it back.
        synchronized(this) {
            clientOnline = false
        }
        loggingDelegate.log(
            LogLevelType.error,
            "Refresh of caches failed! Error:" + ex?.message,
            emptyMap()
        )
    }

    override fun onCacheInitialize() {
        synchronized(this) {
            clientOnline = true
        }
        loggingDelegate.log(
            LogLevelType.info,
            "Initialization of caches succeeded!",
            emptyMap()
        )

    }

}
