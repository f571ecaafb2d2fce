/*
 * Forwards a web page's promise outcome to WebPromiseHelper. After validation, the payload's
 * "promiseCallbackID" and "result" go to resolve when the command is "resolve" and to reject
 * otherwise. The bridge response then completes with no result and no error.
 */
package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.WebPromiseHelper
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.util.Utils

/*
 * Class handles bridge messages with: category = promise command = resolve or reject
 */
class PromiseMessageHandler : BaseMessageHandler() {
    override val handlerTag: String = "PromiseMessageHandler"
    override val category: MessageCategory = MessageCategory.promise
    override val commands: List<MessageCommand> = emptyList()

    override fun handleMessage(sandbox: ISandbox,
                               bridgeMessage: BridgeMessage,
                               bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler) {

        if (!isMessageValid(bridgeMessage)) {
            handleWithInvalidMessageError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }

        // The id used to settle the promise comes from the payload, not from the message's
        // callbackID that isMessageValid checks. The result is passed on as is and may be null.
        val promiseCallbackID = Utils.nullSafeToString(bridgeMessage.payload["promiseCallbackID"])
        val result = bridgeMessage.payload["result"]

        // Any command other than exactly "resolve" rejects the promise.
        if (bridgeMessage.command == "resolve") {
            WebPromiseHelper.resolve(promiseCallbackID, result)
        } else {
            WebPromiseHelper.reject(promiseCallbackID, result)
        }

        bridgeResponderCompletionHandler.complete(bridgeMessage, null, null)
    }


    override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {
        if (!isActionValid(bridgeMessage))
            return false

        if (bridgeMessage.payload.isNullOrEmpty()) {
            Logger.logError(handlerTag, "Payload cannot be null")
            return false
        } else if (bridgeMessage.callbackID.isNullOrBlank()) {
            Logger.logError(handlerTag, "callbackID empty")
            return false
        }
        return true

    }
}
