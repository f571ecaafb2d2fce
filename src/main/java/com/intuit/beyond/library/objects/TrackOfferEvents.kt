/*
 * Mutable, serializable batch of offer events; a null entry still makes isEmpty return false.
 */
package com.intuit.beyond.library.objects

import java.io.Serializable
import java.util.ArrayList

data class TrackOfferEvents (var trackEvents: MutableList<TrackEvent?> = ArrayList()) : Serializable {

    fun isEmpty(): Boolean {
        return trackEvents.isEmpty()
    }
}
