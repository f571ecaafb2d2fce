/*
 * Reports a tracking request's start and the event it produced.
 */
package com.intuit.beyond.library.idlingResources.interfaces

import com.intuit.beyond.library.tracking.TrackingEvent

interface SegmentEventListener {
    fun beginRequest()
    fun receivedResponse(event: TrackingEvent? = null)
}
