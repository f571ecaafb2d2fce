/*
 * Answers help/showTopic messages by passing the payload's data to the sandbox's help delegate,
 * then completing with no data and no error. A missing helpDelegate is reported before the message
 * is validated. An invalid message gets the base class's invalid-message error.
 */
package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.util.Utils

/**
 * Handler delegate for the bridge "help" category messages
 */
class HelpMessageHandler : BaseMessageHandler() {
  override val handlerTag: String = "HelpMessageHandler"
  override val category: MessageCategory = MessageCategory.help
  override val commands: List<MessageCommand> = listOf(MessageCommand.showTopic)

  override fun handleMessage(
    sandbox: ISandbox,
    bridgeMessage: BridgeMessage,
    bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler
  ) {
    sandbox.helpDelegate?.let { helpDelegate ->
      if (isMessageValid(bridgeMessage)) {
        Logger.logDebug(handlerTag, "In $handlerTag handleMessage")
        // The delegate receives the payload data under the key event_data, together with the
        // message's own context. The response carries nothing returned by showHelp.
        helpDelegate.showHelp(
          mutableMapOf("event_data" to bridgeMessage.payload["data"]),
          bridgeMessage.context
        )
        bridgeResponderCompletionHandler.complete(bridgeMessage, null, null)
      } else {
        handleWithInvalidMessageError(bridgeMessage, bridgeResponderCompletionHandler)
      }
    } ?: handleWithDelegateMissingError(bridgeMessage, bridgeResponderCompletionHandler)
  }

  /**
   * After the base isActionValid check, only the data value is required. Its string form from
   * Utils.nullSafeToString must be non-empty. Other payload keys are not examined.
   */
  override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {
    var success = isActionValid(bridgeMessage)
    if (success) {
      if (bridgeMessage.payload.isNullOrEmpty()) {
        Logger.logError(handlerTag, "Payload is null")
        success = false
      } else if (Utils.nullSafeToString(bridgeMessage.payload["data"]).isNullOrEmpty()) {
        Logger.logError(handlerTag, "Message doesn't have data")
        success = false
      }
    }
    return success
  }
}
