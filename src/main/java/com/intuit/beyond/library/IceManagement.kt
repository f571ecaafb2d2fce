/*
 * Subscribes to and unsubscribes from a per-user pub/sub topic through the app shell sandbox's
 * pubSubDelegate, logging each attempt and each caught exception as an app-shell info event.
 * Subscribing runs on a background IO coroutine and hands the resulting Subscription to
 * updateIdCallback. That Subscription is what unsubscribe later takes back. Incoming data and
 * errors reach the caller's onData and onError, which are passed unchanged to the delegate.
 */
package com.intuit.beyond.library

import android.content.Context

import com.intuit.appfabric.utils.android.mobileeventscontroller.EventsMetadata
import com.intuit.appfabric.utils.android.mobileeventscontroller.SubscribeException
import com.intuit.appfabric.utils.android.mobileeventscontroller.Subscription
import com.intuit.appfabric.utils.android.mobileeventscontroller.Topic
import com.intuit.appfabric.utils.android.mobileeventscontroller.UnsubscribeException
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.shared.appshell.ext.LoggingHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object IceManagement {
    fun subscribeForTopic(
        context: Context?, topicName: String,
        onData: (Any, EventsMetadata?) -> Unit,
        onError: ((Error) -> Unit)?, updateIdCallback: (subscription: Subscription) -> Unit,
        transInfo: EventsMetadata? = null
    ) {
        // Each call builds a new scope that no lifecycle owns, and the function returns before
        // subscribing finishes, so callers learn the outcome only through updateIdCallback.
        CoroutineScope(Dispatchers.IO).launch {
            if (context == null) return@launch
            // The topic pairs topicName with the user id; with no user id nothing is subscribed
            // and nothing is logged.
            val userId = ContextUtils.getUserId(context) ?: return@launch
            val topic = Topic(topicName, userId)
            var subscription: Subscription? = null
            try {
                // This is null when the sandbox or delegate is absent, which is then logged as
                // "failure" rather than raised.
                subscription = AppShellManager.getInstance(context).sandbox?.pubSubDelegate?.subscribe(
                    topic, onData, onError, transInfo)
            } catch (ex: SubscribeException) {
                LoggingHelper.appShellLogInfo(
                        context,
                        "ice_exception",
                    mutableMapOf("action" to "subscribe", "exceptionMessage" to ex.fillInStackTrace().message),
                )
                // After a SubscribeException, neither the status event nor the callback happens.
                return@launch
            }
            try {
                LoggingHelper.appShellLogInfo(
                        context,
                        "ice_subscribe",
                    mutableMapOf("status" to if (subscription == null) "failure" else "success",
                        EventConstants.Prop.ICE_SUBSCRIPTION_ID to subscription?.subscriptionId)
                )
                // A null subscription is only logged, so updateIdCallback never sees null.
                if (subscription != null) {
                    updateIdCallback(subscription)
                }
            } catch (ex: SubscribeException) {
                LoggingHelper.appShellLogInfo(
                        context,
                        "ice_exception",
                    mutableMapOf("action" to "subscribe", "exceptionMessage" to ex.fillInStackTrace().message),
                )
            }
        }
    }

    /**
     * Any Exception is caught and logged, and the Boolean from getUnSubscribe is dropped, so
     * callers cannot tell whether unsubscribing succeeded.
     */
    suspend fun unsubscribe(context: Context, subscription: Subscription, transInfo: EventsMetadata? = null) {
        try {
            // Logged before the attempt, so an "ice_unsubscribe" event appears even when the
            // delegate call then throws.
            LoggingHelper.appShellLogInfo(
                context,
                "ice_unsubscribe",
                mutableMapOf(EventConstants.Prop.ICE_SUBSCRIPTION_ID to subscription.subscriptionId)
            )
            getUnSubscribe(context, subscription, transInfo)
        } catch (ex: Exception) {
            LoggingHelper.appShellLogInfo(
                context,
                "ice_exception",
                mutableMapOf(
                    "action" to "unsubscribe",
                    "exceptionMessage" to ex.fillInStackTrace().message
                )
            )
        }
    }

    @Throws(UnsubscribeException::class)
    private suspend fun getUnSubscribe(context: Context, subscription: Subscription, transInfo: EventsMetadata?): Boolean {
        // Gives false when the sandbox or delegate is missing, without calling anything.
        return AppShellManager.getInstance(context).sandbox?.pubSubDelegate?.unsubscribe(subscription, transInfo) ?: false
    }
}
