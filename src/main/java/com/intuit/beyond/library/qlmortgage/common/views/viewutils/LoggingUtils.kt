/*
 * Sends mortgage purchase-flow diagnostics to AppShell. Each track method formats a readable
 * message and a property map keyed by EventConstants, adds the user id read from the context, and
 * passes both to LoggingHelper.appShellLogInfo. trackError instead builds a TrackingEvent and
 * sends it through EventTracker. The object keeps no state, so the methods can be called in any
 * order.
 */
package com.intuit.beyond.library.qlmortgage.common.views.viewutils

import android.content.Context
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.TrackEventUtil
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.lorlemex.shared.appshell.ext.LoggingHelper

/**
 * This class is responsible for logging events to AppShell
 */
object LoggingUtils {

    /**
     * used to log the latency between a mortgage API call sent out to the
     * service and the receipt of the response
     */
    fun trackNetworkLatency(context: Context?, startTime: Long, screenId: String?, topic: String?) {
        // startTime must come from System.currentTimeMillis. For example, a start of 1000 and a
        // current time of 1350 give 350, logged as "350ms" in the message and as "350" under
        // ELAPSED_TIME.
        val elapsedTime = System.currentTimeMillis() - startTime
        val message = "QuickenLoans server call: Purchase network latency for screen $screenId: ${elapsedTime}ms"
        // With a null context nothing is logged, though the message is still built; null screen or
        // topic values go into the map as they are.
        context?.let {
            LoggingHelper.appShellLogInfo(it, message, mapOf(
                    "eventName" to EventConstants.EventName.PURCHASE_LOAD_TIME,
                    EventConstants.Prop.ELAPSED_TIME to elapsedTime.toString(),
                    EventConstants.Prop.SCREEN_NAME to screenId,
                    EventConstants.Prop.USER_ID to ContextUtils.getUserId(it),
                    EventConstants.PurchaseFields.TOPIC to topic))
        }
    }

    /**
     * Logs a pitstop screen sent by the service: id is recorded as the screen name, errorCode as
     * the external status code and mostRecentCursor as the last requested screen.
     */
    fun trackPitstopFromService(context: Context?, id: String?, errorCode: String?, mostRecentCursor: String?, topic: String?) {
        val message = "QuickenLoans server call: Purchase pitstop returned from service $id: $topic"
        context?.let {
            // The external application id is read from TrackEventUtil's shared field at the moment
            // of logging, so it reflects whatever was last stored there.
            LoggingHelper.appShellLogInfo(it, message, mapOf(
                    "eventName" to EventConstants.EventName.PURCHASE_PITSTOP_LOG,
                    EventConstants.Prop.SCREEN_NAME to id,
                    EventConstants.PurchaseFields.LAST_REQUEST_SCREEN_NAME to mostRecentCursor,
                    EventConstants.PurchaseFields.EXTERNAL_STATUS_CODE to errorCode,
                    EventConstants.PurchaseFields.EXTERNAL_APPLICATION_ID to TrackEventUtil.mExternalApplicationId,
                    EventConstants.PurchaseFields.TOPIC to topic,
                    EventConstants.Prop.USER_ID to ContextUtils.getUserId(it)))
        }
    }

    /**
     * Logs a screen id the client cannot render, together with the last requested screen, and does
     * nothing without a context.
     */
    fun trackUnsupportedScreen(context: Context?, id: String?, mostRecentCursor: String?, topic: String?) {
        val errorMsg = "QuickenLoans server call: Purchase unsupported screen $id: $topic"
        context?.let {
            LoggingHelper.appShellLogInfo(it, errorMsg, mapOf(
                    "eventName" to EventConstants.EventName.PURCHASE_UNSUPPORTED_SCREEN_ERROR,
                    EventConstants.Prop.SCREEN_NAME to id,
                    EventConstants.PurchaseFields.LAST_REQUEST_SCREEN_NAME to mostRecentCursor,
                    EventConstants.PurchaseFields.TOPIC to topic,
                    EventConstants.Prop.USER_ID to ContextUtils.getUserId(it)))
        }
    }

    /**
     * Logs an outcome the client does not handle for the given screen; the outcome also gets its
     * own OUTCOME property.
     */
    fun trackUnsupportedOutcome(context: Context?, screen: String?, outcome: String?, topic: String?) {
        val errorMsg = "QuickenLoans server call: Purchase unsupported outcome $screen: $outcome"
        context?.let {
            LoggingHelper.appShellLogInfo(it, errorMsg, mapOf(
                    "eventName" to EventConstants.EventName.PURCHASE_UNSUPPORTED_OUTCOME_ERROR,
                    EventConstants.PurchaseFields.OUTCOME to outcome,
                    EventConstants.Prop.SCREEN_NAME to screen,
                    EventConstants.Prop.USER_ID to ContextUtils.getUserId(it),
                    EventConstants.PurchaseFields.TOPIC to topic))
        }
    }

    /**
     * Records a failed service call: code goes under STATUS and message under ERROR_MESSAGE, and
     * both are also joined into the log text after the colon.
     */
    fun trackNetworkError(context: Context?, code: String?, message: String?, screen: String?, lastScreen: String?, topic: String?) {
        val logMessage = "QuickenLoans server call: Error fetching response from Interview service: $code $message"
        context?.let {
            LoggingHelper.appShellLogInfo(it, logMessage,
                    mapOf("eventName" to EventConstants.EventName.PURCHASE_LOADING_ERROR,
                            EventConstants.Prop.USER_ID to ContextUtils.getUserId(it),
                            EventConstants.Prop.ERROR_MESSAGE to message,
                            EventConstants.Prop.STATUS to code,
                            EventConstants.Prop.SCREEN_NAME to screen,
                            EventConstants.PurchaseFields.LAST_REQUEST_SCREEN_NAME to lastScreen,
                            EventConstants.PurchaseFields.TOPIC to topic))
        }
    }

    fun trackPlayerException(context: Context?, message: String?, topic: String?) {
        val logMessage = "player exception: $message"
        context?.let {
            // Unlike the network error, the exception message is stored under VALUE, not
            // ERROR_MESSAGE.
            LoggingHelper.appShellLogInfo(it, logMessage,
                    mapOf("eventName" to EventConstants.EventName.PURCHASE_PLAYER_LOADING_ERROR,
                            EventConstants.Prop.VALUE to message,
                            EventConstants.Prop.USER_ID to ContextUtils.getUserId(it),
                            EventConstants.PurchaseFields.TOPIC to topic))
        }
    }

    /**
     * Send event for QL error
     */
    fun trackError(context: Context? = null, eventName: String, message: String) {
        // This goes through EventTracker rather than AppShell, carries only the error message and
        // passes the context on even when it is null.
        val event = TrackingEvent(eventName)
        event.addProp(EventConstants.Prop.ERROR_MESSAGE, message)
        EventTracker.trackEvent(context, event)
    }
}
