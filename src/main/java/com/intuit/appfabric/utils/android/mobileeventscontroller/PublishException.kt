package com.intuit.appfabric.utils.android.mobileeventscontroller

/**
 * Exception indicating that publishing/sending an event has failed
 */
class PublishException(
    message: String,
    error: Exception? = null
) : Exception(message, error)
