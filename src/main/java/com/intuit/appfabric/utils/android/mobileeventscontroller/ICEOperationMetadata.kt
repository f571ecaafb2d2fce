/*
 * Holds an operation name and an optional intuit_tid that defaults to null.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

data class ICEOperationMetadata(
    val operation: String,
    val intuit_tid: String? = null
)
