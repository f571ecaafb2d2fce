/*
 * Holds one analytics event: a name, a property map and flags marking which kind of event it is.
 * The add and remove methods return the same instance so calls can be chained, as initEvent does.
 */
package com.intuit.beyond.library.tracking

import com.intuit.beyond.library.common.models.TrackEvent

class TrackingEvent(eventToTrack: String) {
    var eventName: String = eventToTrack
    var properties: MutableMap<String, Any> = mutableMapOf()
    var isTrackingEvent = false
    var isInsightTrackingEvent = false
    var isSegmentEvent = false
    var type: TrackEvent.TYPE? = null

    fun addProp(key: String, value: Any?): TrackingEvent {
        // Empty keys and null values are ignored, leaving any earlier value in place.
        if (key.isNotEmpty() && value != null) {
            properties[key] = value
        }
        return this
    }

    fun removeProp(key: String): TrackingEvent {
        if (key.isEmpty()){
            return this
        }
        properties.remove(key)
        return this
    }

    fun addAll(vararg props: Map<String, Any?>?): TrackingEvent {
        for (map in props) {
            if (map != null && !map.isEmpty()) {
                map.forEach { (key, value) -> if (value != null) properties[key] = value }
            }
        }
        return this
    }
}
