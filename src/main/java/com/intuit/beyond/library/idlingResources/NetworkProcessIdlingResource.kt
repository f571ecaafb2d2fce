package com.intuit.beyond.library.idlingResources

import androidx.test.espresso.IdlingResource
import java.sql.Timestamp

/**
 * Busy from beginRequest until receivedResponse. Nothing is counted, so overlapping requests turn
 * idle at the first response.
 */
class NetworkProcessIdlingResource : IdlingResource, NetworkProcessListener {

    override fun getName(): String = NetworkProcessIdlingResource::class.java.simpleName

    private var idle = true //The resource is idle at start

    private var resourceCallback: IdlingResource.ResourceCallback? = null

    var readyTime: Timestamp? = null

    /**
     * Call idlingResource.isIdleNow to know if all processes are done.
     * If yes this value should be true, false if not.
     */
    override fun isIdleNow(): Boolean {
        return idle
    }

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        resourceCallback = callback
    }

    override fun beginRequest() {
        idle = false
    }

    override fun receivedResponse(time:Timestamp?) {
        idle = true

        // Set before Espresso is told, so the test can read it once it resumes.
        readyTime = time
        //Alert espresso that all processes are done
        resourceCallback?.onTransitionToIdle()
    }
}
