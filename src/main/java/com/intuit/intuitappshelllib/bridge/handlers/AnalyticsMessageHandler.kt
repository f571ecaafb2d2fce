package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.util.Utils

import org.json.JSONObject

/**
 * An instance of this type is used to handle [MessageCategory.analytics] messages of the bridge by invoking {@link ISandbox#getAnalyticsDelegate()} APIs.
 * Any type that wishes to handle analytic messages should extend this type.
 */
open class AnalyticsMessageHandler : BaseMessageHandler() {
    private val originatePlatform = "originatingPlatform"

    /**
     * Tag for logging.
     */
    override val handlerTag: String = "AnalyticsMessageHandler"

    /**
     * Defines the category of messages handled by this handler.
     */
    override val category: MessageCategory = MessageCategory.analytics

    /**
     * Defines the commands of messages handled by this handler.
     */
    override val commands: List<MessageCommand> = listOf(MessageCommand.trackEvent,MessageCommand.track)


    /**
     * One map is kept per handler instance and reused for every message. Each call overwrites
     * "eventData", and the delegate receives this same map object each time.
     */
    internal val eventDataMap: MutableMap<String, Any?> = mutableMapOf()

    /**
     * Handle an analytics message.
     * @param sandbox The sandbox object used to create the bridge presenting and hosting the web content.
     * @param bridgeMessage A message that was processed through the bridge.
     * @param bridgeResponderCompletionHandler The completion handler used to return a response to the message.
     */
    override fun handleMessage(sandbox: ISandbox, bridgeMessage: BridgeMessage, bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler) {
        // Handle delegate is not implemented by developer
        if (sandbox.analyticsDelegate == null) {
            handleWithDelegateMissingError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }
        // Handle invalid message
        if (!isMessageValid(bridgeMessage)) {
            handleWithInvalidMessageError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }
        Logger.logDebug(handlerTag, "In $handlerTag handleMessage")

        val eventData = bridgeMessage.payload["eventData"]
        eventDataMap.put("eventData",eventData)

        // If the command is track and eventData has no readable "event" string, the delegate is
        // still called, with an empty event name.
        var eventName = ""
        if (bridgeMessage.command == MessageCommand.trackEvent.name) {
             eventName = Utils.nullSafeToString(bridgeMessage.payload["eventName"])
        } else if (bridgeMessage.command == MessageCommand.track.name && eventData != null) {
            try {
                // eventData is re-parsed from its string form and must be a JSON object. getString
                // throws when "event" is absent or null, and the catch below handles that.
                val jsonObj = JSONObject(eventData.toString())
                eventName= (jsonObj.getString("event"))
             } catch (e: Exception) {
                Logger.logError(handlerTag, "Bridge Message invalid event name in track command" + e.fillInStackTrace())
            }
        }

       // The message's own context map is changed in place. Any "originatingPlatform" value sent
       // from the web is overwritten with "Web" before the delegate sees it.
       val context = bridgeMessage.context
        context[originatePlatform] = "Web"

        sandbox.analyticsDelegate.trackEvent(eventName, eventDataMap, bridgeMessage.context)

        // The response is sent right after trackEvent returns, with no result or error, so a
        // tracking failure never reaches the web side.
        bridgeResponderCompletionHandler.complete(bridgeMessage, null, null)
    }


    override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {

        if (!isActionValid(bridgeMessage)) return false

        if (bridgeMessage.payload.isNullOrEmpty()) {
            Logger.logError(handlerTag, "Payload cannot be null")
            return false
        }

        // Non-blank eventData is required for both track and trackEvent, but only trackEvent also
        // requires eventName.
        val eventData: String? = Utils.nullSafeToString(bridgeMessage.payload["eventData"])
        if (eventData.isNullOrBlank()) {
            Logger.logError(handlerTag, "Bridge Message event data can not be null")
            return false
        }

        // An empty context is rejected because handleMessage writes "originatingPlatform" into it.
        if (bridgeMessage.context.isNullOrEmpty()) {
            Logger.logError(handlerTag, "Bridge Message context can not be null")
            return false
        }

        if (bridgeMessage.command == MessageCommand.trackEvent.name) {
            val eventName: String? = Utils.nullSafeToString(bridgeMessage.payload["eventName"])
            if (eventName.isNullOrBlank()) {
                Logger.logError(handlerTag, "Bridge Message event name can not be null")
                return false
            }
        }

        return true
    }

}
