/*
 * Serializable, mutable list of nullable insight events that starts empty.
 */
package com.intuit.beyond.library.common.models

import java.io.Serializable

data class TrackInsightEvents(var trackEvents: MutableList<TrackInsightEvent?> = mutableListOf<TrackInsightEvent?>()) : Serializable
