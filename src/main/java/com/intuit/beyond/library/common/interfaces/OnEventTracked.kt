package com.intuit.beyond.library.common.interfaces

import com.intuit.beyond.library.tracking.TrackingEvent

/**
 * Callback receiving a tracked event and a flag marking whether it is a Segment event.
 */
interface OnEventTracked {
    fun onEventTracked(event: TrackingEvent, isSegmentEvent: Boolean)
}
