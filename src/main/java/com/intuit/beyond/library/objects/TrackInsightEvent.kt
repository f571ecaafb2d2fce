/*
 * Tracking event that also carries an optional insight definition id, which defaults to null.
 */
package com.intuit.beyond.library.objects

class TrackInsightEvent : TrackEvent {

    var insightDefId: String? = null

    internal constructor(type: TYPE, insightDefId: String? = null) : super(type)
    {
        this.insightDefId = insightDefId
    }
}
