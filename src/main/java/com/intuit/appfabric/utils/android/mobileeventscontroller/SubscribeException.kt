package com.intuit.appfabric.utils.android.mobileeventscontroller

/**
 * Exception indicating that establishing a subscription has failed
 */
class SubscribeException(
    message: String,
    error: Exception? = null
) : Exception(message, error)
