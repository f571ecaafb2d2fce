/*
 * Connection payload with a required connection id and optional intuit_tid.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

data class ICEConnectionPayload(
    val connectionId: String,
    val intuit_tid: String? = null
)
