package com.intuit.uxfabric.pubsub

import com.intuit.appfabric.utils.android.mobileeventscontroller.EventsMetadata
import com.intuit.appfabric.utils.android.mobileeventscontroller.PublishException
import com.intuit.appfabric.utils.android.mobileeventscontroller.SubscribeException
import com.intuit.appfabric.utils.android.mobileeventscontroller.Subscription
import com.intuit.appfabric.utils.android.mobileeventscontroller.Topic
import com.intuit.appfabric.utils.android.mobileeventscontroller.UnsubscribeException
import com.intuit.appshellwidgetinterface.sandbox.AbstractPubSubDelegate
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.Enum.Feature
import com.intuit.intuitappshelllib.Logger
import com.intuit.uxfabric.pubsub.ice.ICEManager
import java.util.Date

/**
 * PubSub delegate that forwards publish/subscribe calls to ICE when the
 * INSESSION_CUSTOMER_ENGAGEMENT feature flag is enabled.
 */
class DefaultPubSubDelegate: AbstractPubSubDelegate() {
    val TAG = "DefaultPubSubDelegate"
    private val timeoutResult = 5_000L

    private fun iceApiOrNull() = try {
        ICEManager.iceApi
    } catch (e: UninitializedPropertyAccessException) {
        Logger.logInfo(TAG, "ICE not initialized")
        null
    }

    @Throws(PublishException::class)
    override suspend fun publish(topic: Topic, data: Any, transInfo: EventsMetadata?): Boolean {
        // The flag is read on every call, so toggling it takes effect without rebuilding the
        // delegate; when off, ICEManager is never touched and false is returned.
        if (AppShell.getFeatureFlag().isEnabled(Feature.INSESSION_CUSTOMER_ENGAGEMENT)) {
            Logger.logInfo(TAG, " publish")
            return iceApiOrNull()?.remote?.publish(topic, data, transInfo) ?: false
        } else {
            Logger.logInfo(TAG, "INSESSION_CUSTOMER_ENGAGEMENT feature flag disabled")
        }
        return false
    }

    @Throws(SubscribeException::class)
    override suspend fun subscribe(
        topic: Topic,
        onData: (Any, EventsMetadata?) -> Unit,
        onError: ((Error) -> Unit)?,
        transInfo: EventsMetadata?
    ): Subscription? {

        // When the flag is off, the result is null rather than an exception, so callers must
        // handle a missing Subscription.
        if (AppShell.getFeatureFlag().isEnabled(Feature.INSESSION_CUSTOMER_ENGAGEMENT)) {
            Logger.logInfo(TAG, " subscribe")
            // ICE may deliver a null payload; onData takes only non-null data, so those are not passed on.
            return iceApiOrNull()?.remote?.subscribe(topic, { data, metadata -> data?.let { onData(it, metadata) } }, onError, transInfo)
        }  else {
            Logger.logInfo(TAG, "INSESSION_CUSTOMER_ENGAGEMENT feature flag disabled")
        }

        return null
    }

    @Throws(UnsubscribeException::class)
    override suspend fun unsubscribe(
        subscription: Subscription,
        transInfo: EventsMetadata?,
    ): Boolean {

        // Same flag rule as publish: when disabled, nothing is removed remotely and false is
        // returned.
        if (AppShell.getFeatureFlag().isEnabled(Feature.INSESSION_CUSTOMER_ENGAGEMENT)) {
            Logger.logInfo(TAG, " unsubscribe")
            return iceApiOrNull()?.remote?.unsubscribe(subscription, transInfo) ?: false
        }  else {
            Logger.logInfo(TAG, "INSESSION_CUSTOMER_ENGAGEMENT feature flag disabled")
        }
        return false
    }

    /**
     * [AbstractPubSubDelegate] onBackground which will be triggered when the app goes background
     * @param date Current date
     */
    override fun onBackground(date: Date?) {
        // Lifecycle calls go to ICEManager whatever the flag state, unlike publish, subscribe and
        // unsubscribe.
        ICEManager.onBackground()
    }

    /**
     * [AbstractPubSubDelegate] onForeground which will be triggered when the app goes foreground
     * @param date Current date
     */
    override fun onForeground(date: Date?) {
        ICEManager.onForeground()
    }

    /**
     * [AbstractPubSubDelegate] clear method; releases the ICE resources
     */
    override fun clear() {
        // Tears down ICE even if the flag is disabled. Later publish calls with the flag on still
        // go through ICEManager.iceApi.
        ICEManager.destroy()
    }

}
