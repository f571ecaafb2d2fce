/*
 * Handles performance record messages by passing customer interaction profiles to a separate
 * handler, or by turning a profile's marks and measures into timed metrics for the sandbox's
 * performance delegate. handleMessage checks the delegate and the message, then picks a path by
 * the payload's "profileType". It completes the bridge response with no result and no error, even
 * when processing threw. handleRUMMessage parses nested JSON strings and calls
 * performanceDelegateSendMetrics once for the whole profile and once for each measure that has
 * both a start time and a duration.
 */
package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.performance.PerformanceEvent
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.bridge.BridgeUtils
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.util.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
 * Class handles bridge message with: category = performance command = record
 * This will also handle CustomerInteraction
 */
class PerformanceMessageHandler : BaseMessageHandler() {
    override val handlerTag: String = "PerformanceMessageHandler"
    override val category: MessageCategory = MessageCategory.performance
    override val commands: List<MessageCommand> = listOf(MessageCommand.record)

    /**
     * The 'Z' is matched as a literal, so the formatter's time zone is set to UTC and times are
     * parsed as UTC.
     */
    private val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

    companion object {
        private const val CUSTOMER_INTERACTION = "customerInteraction"
        private const val PROFILE = "profile"
    }

    override fun handleMessage(sandbox: ISandbox,
                               bridgeMessage: BridgeMessage,
                               bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler) {
        // Any exception from parsing, such as a non-numeric duration or a malformed date, is
        // logged here and the response still completes without an error. Metrics sent before the
        // failure stay sent.
        try {
            if (sandbox.getPerformanceDelegate() == null) {
                handleWithDelegateMissingError(bridgeMessage, bridgeResponderCompletionHandler)
                return
            }

            if (!isMessageValid(bridgeMessage)) {
                handleWithInvalidMessageError(bridgeMessage, bridgeResponderCompletionHandler)
                return
            }

            Logger.logDebug(handlerTag, "In $handlerTag handleMessage")

            val profileType = Utils.nullSafeToString(bridgeMessage.payload["profileType"])

            // Only an exact "customerInteraction" profileType goes to CustomerInteractionHandler;
            // any other value, including a missing one, takes the RUM path.
            if (profileType == CUSTOMER_INTERACTION) {
                CustomerInteractionHandler().handleMessage(sandbox, bridgeMessage)
            } else {
                handleRUMMessage(sandbox, bridgeMessage)
            }
        } catch (e: Exception) {
            Logger.logError(handlerTag, " handleMessage exception: ${e.fillInStackTrace()}")
        }

        // Reached after both paths and after a caught exception, so the caller gets a completion
        // with a null result and a null error. The early returns above hand the completion handler
        // to the error helpers instead.
        bridgeResponderCompletionHandler.complete(bridgeMessage, null, null)
    }


    override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {
        if (!isActionValid(bridgeMessage))
            return false

        if (bridgeMessage.payload.isNullOrEmpty()) {
            Logger.logError(handlerTag, "Payload cannot be null")
            return false
        }
        return isProfileValid(bridgeMessage)

    }

    /**
     * A profile that converts to a blank string fails here; its JSON shape is not checked until
     * handleRUMMessage.
     */
    private fun isProfileValid(bridgeMessage: BridgeMessage): Boolean {
        val profile = Utils.nullSafeToString(bridgeMessage.payload[PROFILE])
        if (profile.isNullOrBlank()) {
            Logger.logError(handlerTag, "Bridge Message $PROFILE can not be null")
            return false
        }

        return true
    }


    private fun handleRUMMessage(sandbox: ISandbox, bridgeMessage: BridgeMessage) {

        var profileJson = BridgeUtils.parseBridgeMessage(Utils.nullSafeToString(bridgeMessage.payload[PROFILE]))

        // When the parsed object has no "_marks" key, the profile is taken to sit one level deeper
        // under a "profile" key and is parsed again.
        if (!profileJson.has("_marks"))
            profileJson = BridgeUtils.parseBridgeMessage(profileJson.get(PROFILE)?.toString())

        val marks = BridgeUtils.populateMap(Utils.nullSafeToString(profileJson.get("_marks")))
        val data = BridgeUtils.populateMap(Utils.nullSafeToString(profileJson.get("_data")))
        val markerTimes = BridgeUtils.populateMap(Utils.nullSafeToString(profileJson.get("_measureStartTimes")))
        // The whole-profile metric needs "_marks.start" as a UTC timestamp string and "_data.end"
        // as a numeric string. For example, start at time T with end "250" gives a metric from T
        // to T+250 ms. Missing or non-string values skip it without logging.
        val startDate = (marks["start"] as? String)?.let { df.parse(it) }
        val profileDuration = (data["end"] as? String)?.toLong()
        val profileName = profileJson.get("_profileName") as? String
        if (!profileName.isNullOrBlank() && startDate!= null && profileDuration != null) {
            performanceDelegateSendMetrics(profileName, startDate, profileDuration, sandbox)
        }

        // Every other "_data" key is treated as a measure name and is reported only if
        // "_measureStartTimes" has a start string under the same key.
        data.keys.forEach {
            if (it != "end") {
                val markStartDate = (markerTimes[it] as? String)?.let { time -> df.parse(time) }
                val markDuration = (data[it] as? String)?.toLong()
                if (markStartDate != null && markDuration != null) {
                    performanceDelegateSendMetrics(it, markStartDate, markDuration, sandbox)
                }
            }
        }
    }

    private fun performanceDelegateSendMetrics(eventName: String, profileStart: Date, profileDuration: Long, sandbox: ISandbox) {
        // The duration is added in milliseconds to the start time to get the end, and the event
        // carries an empty attribute map.
        val profileEnd = Date(profileStart.time + profileDuration)
        val event = PerformanceEvent(PerformanceMetric(eventName, profileStart, profileEnd), mutableMapOf())
        sandbox.performanceDelegate.sendMetrics(event)
    }

}
