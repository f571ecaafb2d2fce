package com.intuit.appshellwidgetinterface.sandbox

/**
 * ILocalPubSubDelegate is an interface for subscribing and publishing data on a topic.
 * It extends the IDelegate interface and inherits its functions.
 */
interface ILocalPubSubDelegate : IDelegate {
    /**
     * Subscribes to a specific topic, invoking the provided onData callback when a
     * message is published on the topic. Returns the subscription ID.
     *
     * @param topic  The topic to subscribe to.
     * @param onData Callback lambda function to be invoked when data is received on the topic.
     * @return The subscription ID, or null if the subscription was not successful.
     */
    fun subscribe(topic: String, onData: (data: Any) -> Unit): String?

    /**
     * Publishes data on a specific topic.
     *
     * @param topic                The topic to publish data on.
     * @param data                 The data to be published.
     * @param isMessageFromWebWidget A flag to indicate if the message is from a web widget or not. Default value is false.
     */
    fun publish(topic: String, data: Any, isMessageFromWebWidget: Boolean = false)

    /**
     * Unsubscribes from a topic based on a provided subscription ID.
     *
     * @param subscriptionId The ID of the subscription to remove.
     * @return true if the subscription was found and removed, false otherwise.
     */
    fun unSubscribe(subscriptionId: String): Boolean
}
