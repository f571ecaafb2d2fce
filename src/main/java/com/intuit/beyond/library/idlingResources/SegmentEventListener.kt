/*
 * Callbacks marking a request's start and receipt of its tracking event.
 */
package com.intuit.beyond.library.idlingResources

import com.intuit.beyond.library.tracking.TrackingEvent

interface SegmentEventListener {

    fun beginRequest()

    fun receivedResponse(event: TrackingEvent? = null)
}
