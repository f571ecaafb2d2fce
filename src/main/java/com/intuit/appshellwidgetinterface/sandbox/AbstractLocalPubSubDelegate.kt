package com.intuit.appshellwidgetinterface.sandbox

/**
 * An abstract class that implements ILocalPubSubDelegate and inherits from BaseDelegate.
 * It provides an abstract implementation for publish/subscribe functionality.
 */
abstract class AbstractLocalPubSubDelegate : BaseDelegate<AbstractLocalPubSubDelegate>(), ILocalPubSubDelegate {

    /**
     * isMessageFromWebWidget defaults to false from ILocalPubSubDelegate, because an override
     * cannot redeclare defaults.
     */
    abstract override fun publish(topic: String, data: Any, isMessageFromWebWidget: Boolean)

    /**
     * Keep the returned id for unSubscribe; null means no subscription was made.
     */
    abstract override fun subscribe(topic: String, onData: (Any) -> Unit): String?

    abstract override fun unSubscribe(subscriptionId: String): Boolean
}
