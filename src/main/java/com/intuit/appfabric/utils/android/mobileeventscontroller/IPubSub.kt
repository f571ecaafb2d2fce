/*
 * Declares a publish/subscribe contract in which every member is a suspend function. Callers
 * subscribe to a Topic with callbacks, publish data, and unsubscribe one subscription or all of
 * them. Subscriptions can also be archived and restored.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

interface IPubSub {
    suspend fun archiveSubscriptions(isUnsubscribe: Boolean = true)
    suspend fun restoreSubscriptions()
    /**
     * The result may be null instead of a Subscription, and onError defaults to a no-op lambda.
     */
    @Throws(SubscribeException::class)
    suspend fun subscribe(
        topic: Topic,
        onData: (data: Any?, transInfo: EventsMetadata?) -> Unit,
        onError: ((error: Error) -> Unit)? = {},
        transInfo: EventsMetadata? = null
    ): Subscription?
    @Throws(PublishException::class)
    suspend fun publish(topic: Topic, data: Any?, transInfo: EventsMetadata? = null): Boolean
    @Throws(UnsubscribeException::class)
    suspend fun unsubscribe(sub: Subscription, transInfo: EventsMetadata? = null): Boolean
    @Throws(UnsubscribeException::class)
    suspend fun unsubscribeAll(transInfo: EventsMetadata? = null): Boolean
    suspend fun clearAllSubscriptions()
    suspend fun publishOverHttp(postData: String, eventsMetadata: EventsMetadata?, topicName: String, targetName: String): Boolean
}
