package com.intuit.appfabric.utils.android.mobileeventscontroller

/**
 * Subscription data class
 *
 * @param subscriptionId Unique ID for this subscription
 * @param topic Topic for this subscription
 * @param onData Callback function to call when events are received
 * @param onError Callback function to call when errors occur
 * @param transInfo Optional transportation information
 */
data class Subscription(
    val subscriptionId: String,
    val topic: Topic,
    val onData: (data: Any?, metadata: EventsMetadata?) -> Unit,
    val onError: ((error: Error) -> Unit)? = { },
    val transInfo: EventsMetadata? = null
)
