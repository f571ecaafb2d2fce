package com.intuit.beyond.library.idlingResources

import androidx.test.espresso.IdlingResource
import com.intuit.beyond.library.tracking.TrackingEvent
import java.sql.Timestamp

/**
 * Idling resource that also checks each received tracking event against assertionList and a
 * minimum delay.
 */
class SegmentEventIdlingResource : IdlingResource, SegmentEventListener {

    override fun getName(): String = SegmentEventIdlingResource::class.java.simpleName

    private var idle = true //The resource is idle at start

    private var resourceCallback: IdlingResource.ResourceCallback? = null

    var assertionList : List<TrackingEvent>? = null
    var assert : ((Boolean, String) -> Unit)? = null
    var actionStartTime : Timestamp? = null
    private var assertionCount = 0
    /**
     * When set, replaces the default 0.5 second lower bound on the delay.
     */
    var minimumWaitTime : Float? = null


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

    //Used to remove event assertion list assignments between tests
    fun clearAssertions() {
        assertionList = null
        actionStartTime = null
        // Keeps assert and the Espresso callback.
        assertionCount = 0
        minimumWaitTime = null
    }

    //Use to make sure the correct number of assertions were received
    fun assertAllAssertionsMet(){
        if(assert != null)
            // assertionCount grows by one for every event received while a list is set, matched or
            // not. A null list expects zero events.
            assert?.let { it(assertionCount == (assertionList?.size ?: 0),getAllAssertionsBeenMetMessage()) }
    }

    //Helper method to get a message indicating how many assertions were expected vs met
    private fun getAllAssertionsBeenMetMessage(): String {
        return "Expected ${assertionList?.size} assertions and got ${assertionCount} assertions"
    }

    override fun receivedResponse(event: TrackingEvent?) {
        idle = true

        //Calculate the time between the end of the action and assertion
        //This gives us the time used to receive and evaluate the segment event.
        val timeDifference = actionStartTime?.let {
            // Seconds since actionStartTime, e.g. 1500 ms gives 1.5. Without a start time it is
            // 1.0, which passes the default 0.5 limit.
            var current = Timestamp(System.currentTimeMillis())
            var diff = current.getTime() - it.getTime()
            diff / 1000.0f
        } ?: run { 1.0f }

        //Run assertion for all expected event assertions
        assertionList?.let {
            //Check to see if we can find the current event based on all dynamic properties (we are only checking properties that match event name)
            var foundEvent = it.find {
                    // An expected event matches when the names are equal and every expected
                    // property is equal in the received event. Extra received properties are
                    // ignored, and an expected event with no properties matches on name alone.
                    current -> current.eventName == event?.eventName &&
                    //Here we check to get a count of dynamic values that match
                    current.properties.keys.filter { event?.properties?.get(it) == current.properties.get(it) }.count() == current.properties.count()
            }

            //Make sure an event assertion was found
            assert?.let { it(foundEvent != null, "Event not found in event assertion list.") }

            //Update assertion counter
            assertionCount++
        }

        //Default min limit for timestamp check
        var minLimit = 0.5f

        //Evaluate found assertion for standard preconditions
        minimumWaitTime?.let { minLimit = it }

        //Check if all conditions have been met for proper time to show validation of verification is taking place.
        assert?.let { it(timeDifference >= minLimit, "Time stamp shows only ${timeDifference} seconds has passed") }

        //Alert espresso that all processes are done
        resourceCallback?.onTransitionToIdle()
    }
}
