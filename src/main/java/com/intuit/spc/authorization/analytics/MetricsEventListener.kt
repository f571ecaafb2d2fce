package com.intuit.spc.authorization.analytics

/**
 * Registered with [MetricsEventBroadcaster.addMetricsEventListener] to be told of each metrics
 * event of the library, in both of the forms that the broadcaster builds.
 */
interface MetricsEventListener {
    /** An event with its attributes keyed by their plain (dotted) names. */
    fun eventOccurred(eventName: String, attributes: Map<String, String>)

    /** The same event in the segment form. */
    fun eventOccurredForSegment(segmentMetricEvent: SegmentMetricEvent)
}
