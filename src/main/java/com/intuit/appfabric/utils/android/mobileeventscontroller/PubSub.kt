package com.intuit.appfabric.utils.android.mobileeventscontroller

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout

class PubSub {
    private suspend fun addTopicWithRetryAttempt(
        topic: String,
        resourceOwner: String,
        options: EventsMetadata,
    ) = transport.addTopic(topic, resourceOwner, options)

    /**
     * status becomes true only after connect() returns; if connect() throws, it keeps its previous
     * value.
     */
    private suspend fun connectionRetryFirst(status: Ref.BooleanRef) {
        this@PubSub.transport.connect()
        status.element = true
    }

    private suspend fun connectionRetrySecond(status: Ref.BooleanRef) {
        this@PubSub.transport.connect()
        status.element = true
    }

    private val subscribeInternalErrorHandler: (Error) -> Unit =
        {
        }

    /**
     * The loop body never suspends, so the timeout ends it only through the isActive check; on
     * expiry withTimeout throws TimeoutCancellationException to the caller.
     */
    private suspend fun awaitOpenWithTimeout() {
        withTimeout(this@PubSub.config.maxConnectionTimeout) {
            // Spin until the transport reports an open connection or the timeout cancels this scope
            while (isActive && this@PubSub.transport.getConnectionStatus() != ConnectionStatus.OPEN) {
            }
        }
    }

    private suspend fun awaitOpenWithTimeoutSecond() {
        withTimeout(this@PubSub.config.maxConnectionTimeout) {
            // Spin until the transport reports an open connection or the timeout cancels this scope
            while (isActive && this@PubSub.transport.getConnectionStatus() != ConnectionStatus.OPEN) {
            }
        }
    }

    private suspend fun unsubscribeOne(
        sub: Subscription<*>,
        eventsMetadata: EventsMetadata,
    ): Boolean {
        // The transport topic is removed only when a stored subscription was cleared; the result
        // tells the caller whether anything was unsubscribed.
        val subscription = this.clearSubscription(sub)
        if (subscription != null) {
            this.transport.removeTopic(subscription.topic.name, subscription.topic.resourceOwner, eventsMetadata)
        }
        return subscription != null
    }
}
