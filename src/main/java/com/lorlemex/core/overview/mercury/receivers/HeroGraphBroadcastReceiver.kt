/*
 * Registers itself for one broadcast action and runs the callback each time an intent with that
 * action arrives. register sets isRegistered only when it gets a non-null context, and unRegister
 * does nothing unless that flag is set, so the two calls must be paired on a context.
 */
package com.lorlemex.core.overview.mercury.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * A wrapper object to help register and unRegister a broadcast.
 * Callback callback is invoked when an intent is received.
 */
class HeroGraphBroadcastReceiver(val callback: () -> Unit) : BroadcastReceiver() {

    /**
     * Set by register and cleared only after a successful unregister; while false, unRegister
     * returns without touching the context.
     */
    var isRegistered: Boolean = false

    fun register(context: Context?) {
        context?.let {
            context.registerReceiver(this, IntentFilter("com.lorlemex.broadcast.graph_rendered"))
            isRegistered = true
        }
    }

    fun unRegister(context: Context?) {
        if (isRegistered) {
            context?.let {
                // If the platform rejects the unregister with IllegalArgumentException, the
                // exception is ignored and the flag stays true.
                try {
                    context.unregisterReceiver(this)
                    isRegistered = false
                } catch (e: IllegalArgumentException) {
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "com.lorlemex.broadcast.graph_rendered" -> callback.invoke()
        }
    }
}
