/*
 * Tracking event that adds an optional insight definition id to the base event.
 */
package com.intuit.beyond.library.common.models

class TrackInsightEvent (type: TrackEvent.TYPE, var insightDefId : String? = null) : TrackEvent(type)
