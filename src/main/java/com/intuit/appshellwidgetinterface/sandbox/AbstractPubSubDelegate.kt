package com.intuit.appshellwidgetinterface.sandbox

import com.intuit.appfabric.utils.android.mobileeventscontroller.EventsMetadata
import com.intuit.appfabric.utils.android.mobileeventscontroller.PublishException
import com.intuit.appfabric.utils.android.mobileeventscontroller.SubscribeException
import com.intuit.appfabric.utils.android.mobileeventscontroller.Subscription
import com.intuit.appfabric.utils.android.mobileeventscontroller.Topic
import com.intuit.appfabric.utils.android.mobileeventscontroller.UnsubscribeException

/**
 * An abstract class that implements the IPubSubDelegate and inherits from BaseDelegate.
 * It is used for the purpose of publishing and subscribing to topics in an event-driven architecture,
 * and supports sending and receiving data asynchronously.
 */
abstract class AbstractPubSubDelegate : BaseDelegate<AbstractPubSubDelegate>(), IPubSubDelegate {
    @Throws(PublishException::class)
    abstract override suspend fun publish(
        topic: Topic,
        data: Any,
        transInfo: EventsMetadata?
    ): Boolean

    /**
     * onError is optional. A null result means nothing was subscribed, so there is nothing to pass
     * to unsubscribe.
     */
    @Throws(SubscribeException::class)
    abstract override suspend fun subscribe(
        topic: Topic,
        onData: (data: Any, metadata: EventsMetadata?) -> Unit,
        onError: ((error: Error) -> Unit)?,
        transInfo: EventsMetadata?
    ): Subscription?

    @Throws(UnsubscribeException::class)
    abstract override suspend fun unsubscribe(
        subscription: Subscription,
        transInfo: EventsMetadata?
    ): Boolean
}
