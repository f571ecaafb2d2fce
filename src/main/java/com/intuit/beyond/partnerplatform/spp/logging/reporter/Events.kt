/*
 * A serializable batch that keeps Event objects in insertion order and reports whether it is
 * empty.
 */
package com.intuit.beyond.partnerplatform.spp.logging.reporter

import java.io.Serializable
import java.util.ArrayList

class Events : Serializable {

    private val events: MutableList<Event> = ArrayList()

    val isEmpty: Boolean
        get() = events.isEmpty()

    fun addEvent(event: Event) {
        events.add(event)
    }
}
