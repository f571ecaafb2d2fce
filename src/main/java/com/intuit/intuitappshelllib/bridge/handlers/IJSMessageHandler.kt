/*
 * Contract for handling one kind of bridge message: isMessageValid decides whether a message is
 * well formed, and handleMessage acts on it and reports through the completion handler.
 */
package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage

/**
 * Interface for classes which validate and handle bridge messages
 */
interface IJSMessageHandler {
  fun handleMessage(sandbox: ISandbox, bridgeMessage: BridgeMessage, bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler)
  fun isMessageValid(bridgeMessage: BridgeMessage): Boolean
}
