package com.intuit.appfabric.utils.android.mobileeventscontroller

/**
 * Exception indicating that removing a subscription has failed
 */
class UnsubscribeException(
    message: String,
    error: Exception? = null
) : Exception(message, error)
