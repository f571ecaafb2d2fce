/*
 * Error details where both message and code may be absent.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

data class ICEErrorMessage(
    val errorMessage: String? = null,
    val errorCode: String? = null
)
