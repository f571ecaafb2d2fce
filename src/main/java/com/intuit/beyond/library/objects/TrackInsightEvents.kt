/*
 * Mutable, serializable batch of insight events; a null entry still makes isEmpty return false.
 */
package com.intuit.beyond.library.objects

import java.io.Serializable
import java.util.ArrayList

data class TrackInsightEvents (var trackEvents: MutableList<TrackInsightEvent?> = ArrayList()) : Serializable {

    fun isEmpty(): Boolean {
        return trackEvents.isEmpty()
    }
}
