/*
 * An Espresso idling resource for analytics events that also checks each one. beginRequest marks
 * it busy. receivedResponse marks it idle, matches the event against the optional expected list,
 * checks the time since actionStartTime and then notifies Espresso. Failures go to the assert
 * callback, so nothing is checked while it is null.
 */
package com.lorlemex.idlingResources

import androidx.test.espresso.IdlingResource
import java.sql.Timestamp

open class SegmentEventIdlingResource: IdlingResource, SegmentEventListener {

    protected var idle = true
    private var resourceCallback: IdlingResource.ResourceCallback? = null
    var actionStartTime: Timestamp? = null
    var minimumWaitTime: Float? = null
    var assertionList: List<Map<String, String >>? = null
    private var assertionCount: Int = 0
    var assert: ((Boolean, String) -> Unit?)? = null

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
        // Passes when the count of checked events equals the size of the expected list, or zero
        // when no list is set.
        assert?.invoke(assertionCount == (assertionList?.size ?: 0), getAllAssertionsBeenMetMessage())
    }

    private fun getAllAssertionsBeenMetMessage(): String {
        return "Expected ${assertionList?.size} assertions and got $assertionCount assertions"
    }

    override fun receivedResponse(event: Map<String, String?>) {
        idle = true
        // Seconds since actionStartTime, so 300 ms gives 0.3; with no start time the value is 1.0,
        // which passes the default 0.5 s minimum.
        val startDeltaTime = actionStartTime?.let {
            (Timestamp(System.currentTimeMillis()).time - it.time) / 1000.0f
        } ?: 1.0f

        assertionList?.let { assertList ->
            val actualEventObjectAction = "${event["object"]}${event["action"]}"
            // An expected entry matches when its object and action, joined with no separator,
            // equal the event's, and each of its keys either equals the event's value or is
            // WILDCARD with a non-blank event value.
            val expected = assertList.firstOrNull {
                val expectedEventObjectAction = "${it["object"]}${it["action"]}"
                expectedEventObjectAction == actualEventObjectAction &&
                it.keys.filter { key ->
                    (it[key] == event[key] || (it[key] == WILDCARD && !event[key].isNullOrBlank()))
                }.size == it.size
            }
            assert?.invoke(expected != null, "Event not found in event assertion list: $actualEventObjectAction.")
            // The count goes up even when no entry matched.
            assertionCount++
        }
        assert?.invoke(startDeltaTime >= (minimumWaitTime?: 0.5f), "Time stamp shows only $startDeltaTime seconds has passed")
        resourceCallback?.run {
            onTransitionToIdle()
        }
    }

    override fun shouldAttemptValidation(event: Map<String, String?>): Boolean {
        return true
    }

    companion object {
        const val WILDCARD = "*"
    }
}
