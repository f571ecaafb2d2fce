/*
 * Callback receiving a TrackingEvent together with its isSegmentEvent flag.
 */
package com.intuit.beyond.library

import com.intuit.beyond.library.tracking.TrackingEvent

interface OnEventTracked {
    fun onEventTracked(event: TrackingEvent, isSegmentEvent: Boolean)
}
