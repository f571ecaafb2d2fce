/*
 * Serializable collection of Event items; addEvent appends in order, and isEmpty reports whether
 * none have been added.
 */
package com.intuit.beyond.library.tracking.models

import java.io.Serializable

data class Events(
        var events: MutableList<Event> = mutableListOf()
) : Serializable {
    fun addEvent(event: Event) {
        events.add(event)
    }

    fun isEmpty(): Boolean {
        return events.isEmpty()
    }

}
