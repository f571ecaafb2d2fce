/*
 * Publish-subscribe delegate that does no messaging: the suspend functions return straight away
 * without suspending, subscribing yields no Subscription, and unsubscribe and publish report
 * false.
 */
package com.intuit.intuitappshelllib.delegate

import com.intuit.appfabric.utils.android.mobileeventscontroller.EventsMetadata
import com.intuit.appfabric.utils.android.mobileeventscontroller.Subscription
import com.intuit.appfabric.utils.android.mobileeventscontroller.Topic
import com.intuit.appshellwidgetinterface.sandbox.AbstractPubSubDelegate

class NoopPubSubDelegate : AbstractPubSubDelegate() {
    override suspend fun subscribe(
        topic: Topic,
        onData: (Any, EventsMetadata?) -> Unit,
        onError: ((Error) -> Unit)?,
        transInfo: EventsMetadata?
    ): Subscription? {
        // onData and onError are never called, so a subscriber receives neither data nor an error.
        return null
    }

    override suspend fun unsubscribe(subscription: Subscription, transInfo: EventsMetadata?): Boolean {

        return false
    }

    override suspend fun publish(topic: Topic, data: Any, transInfo: EventsMetadata?): Boolean {

        return false
    }
}
