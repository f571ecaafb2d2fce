/*
 * Lets an Espresso test check tracking events as they arrive. The test sets assert, assertionList,
 * actionStartTime and minimumWaitTime; each receivedResponse then marks the resource idle, checks
 * the event against the list, counts it, and checks how long has passed since actionStartTime.
 * assertAllAssertionsMet compares that count with the list size, and clearAssertions resets this
 * state between actions. When assert is null, nothing is checked.
 */
package com.intuit.beyond.library.idlingResources.utils

import androidx.test.espresso.IdlingResource

import com.intuit.beyond.library.idlingResources.interfaces.SegmentEventListener
import com.intuit.beyond.library.tracking.TrackingEvent

import java.sql.Timestamp

/**
 * Idling resource for espresso tests that waits for segment events and checks them against an assertion list.
 */
class SegmentEventIdlingResource : IdlingResource, SegmentEventListener{

    private var idle = true
    private var resourceCallback: IdlingResource.ResourceCallback? = null
    /**
     * Incremented once per received event while a list is set, whether or not the event matched.
     */
    private var assertionCount: Int = 0
    var assert: ((Boolean, String) -> Unit)? = null
    var assertionList: List<TrackingEvent>? = null
    var actionStartTime: Timestamp? = null
    var minimumWaitTime: Float? = null

    override fun getName(): String {
        return SegmentEventIdlingResource::class.java.simpleName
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

    fun clearAssertions() {
        assertionList = null
        actionStartTime = null
        assertionCount = 0
        minimumWaitTime = null
    }

    fun assertAllAssertionsMet() {
        // The elvis operator binds tighter than ==, so with no list the check passes only when the
        // count is 0.
        assert?.invoke(assertionCount == assertionList?.size ?: 0, allAssertionsBeenMetMessage)
    }

    private val allAssertionsBeenMetMessage: String
        get() = "Expected " + assertionList?.size + " assertions and got " + assertionCount + " assertions"

    override fun receivedResponse(event: TrackingEvent?) {
        idle = true
        // Elapsed time in seconds, e.g. 1,500 ms gives 1.5; with no start time it is 1, which
        // passes the default 0.5 threshold.
        val timeDifference = actionStartTime?.let { (Timestamp(System.currentTimeMillis()).time - it.time) / 1000f } ?: 1f
        assertionList?.let {
            // an expected event matches when its name and all of its properties are equal to the received event's
            val match = it.firstOrNull { expected -> expected.eventName == event?.eventName &&
                    expected.properties.keys.filter { key -> event?.properties?.get(key) == expected.properties[key] }.size == expected.properties.size
            }
            // Received properties absent from the expected event are ignored, and matched entries
            // stay in the list, so one expected event can match several received ones.
            assert?.invoke(match != null, "Event not found in event assertion list.")
            assertionCount += 1
        }
        // The default minimum is 0.5 seconds, so an event arriving 0.3 seconds after the action
        // fails this check.
        assert?.invoke(timeDifference >= (minimumWaitTime ?: .5f), "Time stamp shows only $timeDifference seconds has passed")
        // The callback is notified only after both checks have run.
        resourceCallback?.onTransitionToIdle()
    }
}
