/*
 * Local publish-subscribe that keeps no subscribers: subscribing yields a null id, unsubscribing
 * reports false, and published data is dropped.
 */
package com.intuit.intuitappshelllib.delegate

import com.intuit.appshellwidgetinterface.sandbox.AbstractLocalPubSubDelegate

class NoopLocalPubSubDelegate : AbstractLocalPubSubDelegate() {
    override fun subscribe(topic: String, onData: (Any) -> Unit): String? {
        return null
    }

    override fun unSubscribe(subscriptionId: String): Boolean {
        return false
    }

    override fun publish(topic: String, data: Any, isMessageFromWebWidget: Boolean) {
    }
}
