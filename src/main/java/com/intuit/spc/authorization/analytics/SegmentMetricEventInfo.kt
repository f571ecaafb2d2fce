package com.intuit.spc.authorization.analytics

/**
 * The integrations maps that a segment event of the library carries (see
 * [MetricsEventBroadcaster.getIdentityStandardSegmentEventInfo]).
 */
data class SegmentMetricEventInfo(
    val integrations: Map<String, String>,
    val allIntegrations: Map<String, String>
)
