package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.Enum.Feature
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.R
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.config.ConfigManager
import com.intuit.intuitappshelllib.util.Utils

/**
 * An instance of this type is used to handle [MessageCategory.actions] messages of the bridge by invoking [ISandbox.getActionDelegate] APIs.
 * Any type that wishes to handle action messages should extend this type.
 */
open class ActionMessageHandler : BaseMessageHandler() {

    /**
     * Tag for logging.
     */
    override val handlerTag: String = "ActionMessageHandler"

    /**
     * Defines the category of messages handled by this handler.
     */
    override val category: MessageCategory = MessageCategory.actions

    /**
     * Defines the commands of messages handled by this handler.
     */
    override val commands: List<MessageCommand> = listOf(MessageCommand.doAction)

    /**
     * Handle an action message.
     * @param sandbox The sandbox object used to create the bridge presenting and hosting the web content.
     * @param bridgeMessage A message that was processed through the bridge.
     * @param bridgeResponderCompletionHandler The completion handler used to return a response to the message.
     */
    override fun handleMessage(sandbox: ISandbox, bridgeMessage: BridgeMessage, bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler) {
        // Handle delegate is not implemented by developer
        if (sandbox.actionDelegate == null) {
            // The delegate is checked before the message is validated, so a missing delegate is
            // reported even when the message is also malformed.
            handleWithDelegateMissingError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }
        // Handle invalid message
        if (!isMessageValid(bridgeMessage)) {
            handleWithInvalidMessageError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }
        Logger.logDebug(handlerTag, "In " + handlerTag + " handleMessage")

        // Only the payload's "data" entry is forwarded to the delegate. "action" is passed as its
        // own argument, and any other payload keys are dropped.
        val inputData = mutableMapOf<String?, Any?>()
        inputData["data"]= bridgeMessage.payload["data"]

        // Validation never checks the "action" key, so whatever nullSafeToString makes of a
        // missing value reaches the delegate as the action name.
        val action = Utils.nullSafeToString(bridgeMessage.payload["action"])
        sandbox.actionDelegate.doAction(
            action,
            inputData,
            bridgeMessage.context,
            object : ICompletionCallback<Any?> {
                override fun onSuccess(`object`: Any?) {
                    bridgeResponderCompletionHandler.complete(bridgeMessage, `object`, null)
                }

                // Any message and detail set by the delegate are replaced with generic localized
                // strings. When appShellError is null, the web side gets a null error and a null
                // result.
                override fun onFailure(appShellError: AppShellError?) {
                    val appContext = ConfigManager.appContext
                    appShellError?.mMessage = (appContext?.getString(R.string.error_in_data_exchange))
                    appShellError?.mDetailMessage = (appContext?.getString(R.string.action_error))
                    bridgeResponderCompletionHandler.complete(bridgeMessage, null, appShellError)
                }
            })
    }

    override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {

        if (!isActionValid(bridgeMessage)) return false

        if (bridgeMessage.payload.isNullOrEmpty()) {
            Logger.logError(handlerTag, "Payload cannot be null")
            return false
        }


        // A null "data" entry is accepted only while SUPPORT_WEBVIEW_WITH_EMPTY_URL is enabled. In
        // that case the delegate receives {"data": null}.
        if (bridgeMessage.payload["data"] == null) {
            if (AppShell.featureFlag.isEnabled(Feature.SUPPORT_WEBVIEW_WITH_EMPTY_URL).not()) {
                Logger.logError(handlerTag, "Bridge Message payload data can not be null")
                return false
            }
        }

        return true
    }

}
