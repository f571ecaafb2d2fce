/*
 * Keeps one busy flag for Espresso. beginRequest marks it busy, and receivedResponse marks it
 * idle, stores the given time in readyTime and notifies the registered callback. Requests are not
 * counted, so one response clears the busy state even if other requests began after it.
 */
package com.intuit.beyond.library.idlingResources.utils

import androidx.test.espresso.IdlingResource

import com.intuit.beyond.library.idlingResources.interfaces.NetworkProcessListener

import java.sql.Timestamp

/**
 * Setting an idling resource to use to allow time for the app to process properly.
 */
class NetworkProcessIdlingResource : IdlingResource, NetworkProcessListener {

    private var idle = true
    private var resourceCallback: IdlingResource.ResourceCallback? = null
    var readyTime: Timestamp? = null

    override fun getName(): String {
        return NetworkProcessIdlingResource::class.java.simpleName
    }

    override fun isIdleNow(): Boolean {
        return idle
    }

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        resourceCallback = callback
    }

    override fun beginRequest() {
        idle = false
    }

    override fun receivedResponse(time: Timestamp?) {
        idle = true
        this.readyTime = time
        resourceCallback?.onTransitionToIdle()
    }
}
