package com.intuit.uxfabric.pubsub

import com.intuit.appshellwidgetinterface.sandbox.AbstractLocalPubSubDelegate
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.WebApp.WebAppConfig
import java.util.Date
import java.util.UUID

/**
 *
 * In-process PubSub delegate that also forwards native messages to web widgets
 *
 */
class LocalPubSubDelegate : AbstractLocalPubSubDelegate() {


    /**
     * Held in the companion object, so every instance of this delegate shares the same subscriber
     * maps.
     */
    companion object {
        private val activeSubscribers = mutableMapOf<String, Subscriber>()
        private val inActiveSubscribers = mutableMapOf<String, Subscriber>()
        private const val TAG = "LocalPubSubDelegate"
    }


    /**
     * [AbstractLocalPubSubDelegate] publish
     * @param topic a common name used to publish data
     * @param data generic data typically used to notify the subscribers
     * @param isMessageFromWebWidget when false, the message is also forwarded to the first web app session
     */
    override fun publish(topic: String, data: Any, isMessageFromWebWidget: Boolean) {
        try {

            if (topic.isBlank()) {
                Logger.logError(TAG, " topic should not be blank ")
                return
            }

            // Only active subscribers receive data. While backgrounded, the parked subscribers get
            // nothing, and the message is not kept for later.
            activeSubscribers.values.forEach {
                if (it.topic == topic) {
                    it.onData.invoke(data)
                }
            }

            if (!isMessageFromWebWidget) {
                // Native messages go to the first session with a WebAppConfig and a non-null
                // proxy. The return then ends publish, so no other session receives it.
                AppShell.getInstance().webSessionManager?.webSessionList?.forEach {
                    if (it?.config?.webConfig is WebAppConfig) {
                        val webShellProxy = it.webShellProxy
                        if (webShellProxy != null) {
                            webShellProxy.publishMessageToWebWidget(topic,data)
                            return
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // A throwing onData callback lands here, so subscribers after it in iteration order
            // miss the message, and the web forward is skipped.
            Logger.logError(TAG, " exception ${e.fillInStackTrace()} ")
        }
    }

    /**
     * [AbstractLocalPubSubDelegate] subscribe
     * @param topic common valued topic between publisher and subscriber
     * @param onData a high order function triggered when data is received to a subscription
     * @return UniqueId for a subscription which can be used for UnSubscribing  even if App Goes Background/Foreground
     */
    override fun subscribe(topic: String, onData: (data: Any) -> Unit): String? {

        try {

            if (topic.isBlank()) {
                Logger.logError(TAG, " topic should not be null be blank ")
                return null
            }

            // The random id stays as the map key while subscribers move between the active and
            // parked maps.
            val subId = UUID.randomUUID().toString()
            activeSubscribers[subId] = Subscriber(topic, onData)
            Logger.logInfo(TAG, " subscribe success ")
            return subId
        } catch (e: Exception) {
            Logger.logError(TAG, " exception ${e.fillInStackTrace()} ")
            return null
        }
    }

    /**
     * [AbstractLocalPubSubDelegate] unSubscribe
     * @param subscriptionId uniqueId for a subscriber who neds to be unsubscribed
     * @return true if unSubscribing was performed else false
     */
    override fun unSubscribe(subscriptionId: String): Boolean {

        try {

            if (subscriptionId.isBlank()) {
                Logger.logError(TAG, " subscribeId should not be blank ")
                return false
            }

            // Both active and parked ids are checked, so an id stays valid while the app is in
            // the background.
            if (!activeSubscribers.contains(subscriptionId) && !inActiveSubscribers.contains(subscriptionId)) {
                Logger.logError(TAG, " subscribeId was not subscribed before ")
                return false
            }

            activeSubscribers.remove(subscriptionId)
            inActiveSubscribers.remove(subscriptionId)
            Logger.logInfo(TAG, " unSubscribe success ")
            return true
        } catch (e: Exception) {
            Logger.logError(TAG, " exception ${e.fillInStackTrace()} ")
            return false
        }
    }

    /**
     * [AbstractLocalPubSubDelegate] onBackground which will be triggered when the app goes background;
     * active subscribers are parked until the app returns to the foreground
     * @param date Current date
     */
    override fun onBackground(date: Date?) {
        Logger.logInfo(TAG, " onBackGround ")
        inActiveSubscribers.clear()
        inActiveSubscribers.putAll(activeSubscribers)
        activeSubscribers.clear()
    }

    /**
     * [AbstractLocalPubSubDelegate] onForeground which will be triggered when the app goes foreground;
     * parked subscribers become active again
     * @param date Current date
     */
    override fun onForeground(date: Date?) {
        Logger.logInfo(TAG, " onForeGround ")
        // Subscriptions added while backgrounded are merged with the parked set, so none are
        // dropped.
        inActiveSubscribers.putAll(activeSubscribers)
        activeSubscribers.clear()
        activeSubscribers.putAll(inActiveSubscribers)
        inActiveSubscribers.clear()
    }

    /**
     * [AbstractLocalPubSubDelegate] clear method; drops all active and parked subscribers
     */
    override fun clear() {
        activeSubscribers.clear()
        inActiveSubscribers.clear()
    }


    private data class Subscriber(
        val topic: String,
        val onData: (data: Any) -> Unit
    )

}
