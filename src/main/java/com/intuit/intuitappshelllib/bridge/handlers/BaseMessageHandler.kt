package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.R
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.config.ConfigManager
import com.intuit.intuitappshelllib.util.Utils

/**
 * The base class type for handling messages received from a bridge.
 */
abstract class BaseMessageHandler : IJSMessageHandler {

    /**
     * Tag for logging.
     */
    abstract val handlerTag: String

    /**
     * Defines the category of messages handled by this handler.
     */
    abstract val category: MessageCategory

    /**
     * Defines the commands of messages handled by this handler.
     */
    abstract val commands: List<MessageCommand>

    /**
     * Report an error indicating that the delegate needed to handle the message was not implemented.
     * @param bridgeMessage A message that was processed through the bridge.
     * @param bridgeResponderCompletionHandler The completion handler used to return a response to the message.
     */
    fun handleWithDelegateMissingError(bridgeMessage: BridgeMessage?, bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler) {
        // A missing delegate is reported with the InvalidMessage code, so callers can tell it
        // apart from a malformed message only by the message text.
        bridgeResponderCompletionHandler.complete(bridgeMessage, null, AppShellError(
                "com.intuit.appshell.bridge",
                AppShellErrorCodes.BridgeErrorCode.InvalidMessage.value,
                handlerTag + " delegate is missing",
        ))
    }

    /**
     * Report an error indicating that the message is invalid.
     * @param bridgeMessage A message that was processed through the bridge.
     * @param bridgeResponderCompletionHandler The completion handler used to return a response to the message.
     */
    fun handleWithInvalidMessageError(bridgeMessage: BridgeMessage?, bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler) {
        // The message string formats the bridge message itself, and the detail string appends its
        // JSON form so the offending payload shows in the error.
        val context = ConfigManager.getInstance().appContext
        bridgeResponderCompletionHandler.complete(bridgeMessage, null, AppShellError(
                "com.intuit.appshell.bridge",
                AppShellErrorCodes.BridgeErrorCode.InvalidMessage.value,
                context?.getString(R.string.unable_to_handle_message, bridgeMessage),
                context?.getString(R.string.invalid_message) + " " + Utils.getJsonString(bridgeMessage)))
    }

    /**
     * check action validity
     * @param bridgeMessage A message that was will be processed through the bridge.
     */
    fun isActionValid(bridgeMessage: BridgeMessage): Boolean {
        // The raw category string is mapped through MessageCategory.fromValue, so an unrecognized
        // value never equals this handler's category.
        val category = bridgeMessage.category
        if (this.category != MessageCategory.fromValue(category)){
            Logger.logError(handlerTag, "Category: $category is not supported")
            return false
        }
        val command = bridgeMessage.command
        // An empty commands list makes the handler accept any non-blank command without a lookup.
        if (commands.isEmpty() && !command.isNullOrBlank()){
            return true
        }

        // Otherwise the command must map to one of the listed MessageCommand values. Any other
        // string is rejected.
        if (!commands.contains(MessageCommand.fromValue(command))) {
            Logger.logError(handlerTag, "Command: $command is not supported")
            return false
        }
        return true
    }
}
