/*
 * Answers pubsub/publish messages by publishing the payload's event name and data through the
 * sandbox's local pub/sub delegate, then completing with no data and no error. Validation requires
 * the base isActionValid check, a non-empty payload and a non-null event. data is optional.
 * Invalid messages get the base class's invalid-message error. Any exception, such as a failed
 * String cast, completes with an OperationNotSupported error that carries the exception text.
 */
package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage

class LocalPubSubMessageHandler : BaseMessageHandler() {
    override val handlerTag: String = "LocalPubSubMessageHandler"

    override val category: MessageCategory = MessageCategory.pubsub
    override val commands: List<MessageCommand> = listOf(MessageCommand.publish)

    override fun handleMessage(sandbox: ISandbox, bridgeMessage: BridgeMessage, bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler) {
        try {
            if (isMessageValid(bridgeMessage)) {
                Logger.logInfo(handlerTag, " In handleMessage")

                // event and data must be Strings here. Any other type throws ClassCastException,
                // which the catch below turns into an error response.
                val event: String = bridgeMessage.payload["event"] as String
                // A missing or null data key publishes an empty string, not null.
                var data = ""
                if (bridgeMessage.payload["data"] != null) {
                    data = bridgeMessage.payload["data"] as String
                }
                sandbox.localPubSubDelegate.publish(event, data, true)
                bridgeResponderCompletionHandler.complete(bridgeMessage, null, null)
            } else {
                handleWithInvalidMessageError(bridgeMessage, bridgeResponderCompletionHandler)
            }
        } catch (ex: Exception) {
            Logger.logError(handlerTag, " handleMessage exception " + ex.fillInStackTrace())
            // As in the extension action handler, an exception here still completes the message
            // with an error, so the caller always gets an answer.
            bridgeResponderCompletionHandler.complete(bridgeMessage, null, AppShellError("com.intuit.appshell", AppShellErrorCodes.AppShellErrorCode.OperationNotSupported.value, ex.fillInStackTrace().toString()))
        }
    }

    /**
     * Only presence is checked, not type, so a numeric event passes here and fails at the cast in
     * handleMessage.
     */
    override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {
        if (!isActionValid(bridgeMessage)) {
            return false
        }
        if (bridgeMessage.payload.isNullOrEmpty()) {
            Logger.logError(handlerTag, " Payload cannot be null")
            return false
        } else if (bridgeMessage.payload["event"] == null) {
            Logger.logError(handlerTag, " Bridge Message payload event can not be null")
            return false
        }
        Logger.logInfo(handlerTag, " isMessageValid true")
        return true
    }
}
