package com.intuit.spc.authorization.analytics

/**
 * A metrics event in the segment form: its name, its attributes keyed by their segment names
 * (values may be nested lists and maps, e.g. the sender path) and the integrations map that
 * carries the IVID.
 */
data class SegmentMetricEvent(
    val name: String,
    val attributes: Map<String, Any>,
    val allIntegrations: Map<String, String>
)
