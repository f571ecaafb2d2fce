/*
 * Immutable holder of three optional event identifiers, each defaulting to null.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

data class WebEventsMetadata(val bizId: String? = null, val interactionId: String? = null, val txId: String? = null)
