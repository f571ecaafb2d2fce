package com.intuit.beyond.library.objects

import java.io.Serializable
import java.util.ArrayList

/**
 * A batch of offer TrackEvents, posted in one request by BUPTrackingService.
 */
data class TrackEvents(var trackEvents: MutableList<TrackEvent> = ArrayList()) : Serializable
