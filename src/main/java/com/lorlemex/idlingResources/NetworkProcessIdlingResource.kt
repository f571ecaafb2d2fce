/*
 * Tracks one network request for Espresso. beginRequest marks the resource busy, and
 * receivedResponse marks it idle again, stores the given time and tells the registered callback,
 * so Espresso can resume the waiting actions.
 */
package com.lorlemex.idlingResources

import androidx.test.espresso.IdlingResource
import java.sql.Timestamp

class NetworkProcessIdlingResource: IdlingResource, NetworkProcessListener {

    private var customName: String = NetworkProcessIdlingResource::class.java.simpleName
    private var idle = true
    private var resourceCallback: IdlingResource.ResourceCallback? = null
    var readyTime: Timestamp? = null

    override fun getName(): String {
        return customName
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
        readyTime = time
        resourceCallback?.onTransitionToIdle()
    }

    /**
     * Replaces the name that getName returns, which otherwise is the class's simple name.
     */
    fun registerCustomName(name: String) {
        customName = name
    }
}
