/*
 * Pairs a topic and target with optional data and WebEventsMetadata.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

data class ICEPayload(
    val topic: String,
    val target: String,
    val data: Any? = null,
    val webEventsMetadata: WebEventsMetadata? = null
)
