/*
 * Serializable, mutable list of nullable base tracking events that starts empty.
 */
package com.intuit.beyond.library.common.models

import java.io.Serializable

data class TrackOfferEvents(var trackEvents: MutableList<TrackEvent?> = mutableListOf<TrackEvent?>()) : Serializable
