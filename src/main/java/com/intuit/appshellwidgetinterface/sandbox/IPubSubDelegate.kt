package com.intuit.appshellwidgetinterface.sandbox

import com.intuit.appfabric.utils.android.mobileeventscontroller.EventsMetadata
import com.intuit.appfabric.utils.android.mobileeventscontroller.PublishException
import com.intuit.appfabric.utils.android.mobileeventscontroller.SubscribeException
import com.intuit.appfabric.utils.android.mobileeventscontroller.Subscription
import com.intuit.appfabric.utils.android.mobileeventscontroller.Topic
import com.intuit.appfabric.utils.android.mobileeventscontroller.UnsubscribeException

/**
 * An interface to access publish/subscription two-way communication APIs.
 *
 * Responsible for:
 * - Publishing Messages
 * - Subscribing Messages
 * - Unsubscribing Messages
 */
interface IPubSubDelegate : IDelegate {
    /**
     * Publishes a message to a specific topic.
     *
     * @param topic The Topic to publish the message to.
     * @param data The message data to publish.
     * @param transInfo The transaction information for the message. (nullable)
     * @return True if the message was successfully published, false otherwise.
     */
    @Throws(PublishException::class)
    suspend fun publish(
        topic: Topic,
        data: Any,
        transInfo: EventsMetadata? = null
    ): Boolean

    /**
     * Subscribes to a specific topic.
     *
     * @param topic The Topic to subscribe to.
     * @param onData The callback to call when data is received.
     * @param onError The callback to call when an error occurs. (nullable)
     * @param transInfo The transaction information for the subscription. (nullable)
     * @return The Subscription object if the subscription was created successfully. (nullable)
     */
    @Throws(SubscribeException::class)
    suspend fun subscribe(
        topic: Topic,
        onData: (data: Any, metadata: EventsMetadata?) -> Unit,
        onError: ((error: Error) -> Unit)? = null,
        transInfo: EventsMetadata? = null
    ): Subscription?

    /**
     * Unsubscribes from a specific topic.
     *
     * @param subscription The Subscription object to unsubscribe from.
     * @param transInfo The transaction information for the unsubscription. (nullable)
     * @return True if the subscription was unsubscribed successfully, false otherwise.
     */
    @Throws(UnsubscribeException::class)
    suspend fun unsubscribe(
        subscription: Subscription,
        transInfo: EventsMetadata? = null
    ): Boolean
}
