package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.R
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.config.ConfigManager

/**
 * A [BaseMessageHandler] for the [MessageCategory.data] category.
 *
 *
 * This handler should handle [MessageCommand.getData] messages
 */
open class DataMessageHandler : BaseMessageHandler() {
    override val handlerTag: String
        get() = "DataMessageHandler"

    override val category: MessageCategory
        get() = MessageCategory.data

    override val commands: List<MessageCommand>
        get() = listOf(MessageCommand.getData)

    /**
     * Makes sure that the sandbox's app data delegate is available and that the message is valid, then delegates the message to the delegate's `getData`.
     *
     * @param sandbox            The sandbox providing the app data delegate.
     * @param bridgeMessage      The message.
     * @param bridgeResponderCompletionHandler  The completion handler to call on success or failure.
     */
    override fun handleMessage(
        sandbox: ISandbox,
        bridgeMessage: BridgeMessage,
        bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler
    ) {
        // A missing delegate is reported before the message is validated.
        if (sandbox.appDataDelegate == null) {
            handleWithDelegateMissingError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }

        if (!isMessageValid(bridgeMessage)) {
            handleWithInvalidMessageError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }

        Logger.logDebug(handlerTag, "In $handlerTag handleMessage")

        // Only the payload's "data" entry is passed to the delegate; other payload keys are
        // dropped.
        val data = mutableMapOf<String, Any?>()
        data["data"] = bridgeMessage.payload["data"]

        sandbox.appDataDelegate.getData(
            data, bridgeMessage.context,
            object : ICompletionCallback<Any?> {
                override fun onSuccess(content: Any?) {
                    // Content may be null and is still sent as a success with no error.
                    bridgeResponderCompletionHandler.complete(bridgeMessage, content, null)
                }

                // The delegate's own messages are replaced with the localized ones. If the app
                // context is null they become null, and a null error completes with neither
                // content nor error.
                override fun onFailure(appShellError: AppShellError?) {
                    val context = ConfigManager.appContext
                    appShellError?.mMessage = context?.getString(R.string.error_in_data_exchange)
                    appShellError?.mDetailMessage = context?.getString(R.string.data_error)
                    bridgeResponderCompletionHandler.complete(bridgeMessage, null, appShellError)
                }
            })
    }

    /**
     * Determines whether the message passes all tests to be considered a "valid" data message. Requirements are as follows:
     *
     *
     *  *  [.isActionValid] must pass.
     *  *  [BridgeMessage.payload] must not be null or empty.
     *  *  [BridgeMessage.payload]'s `data` property must not be null.
     *
     *
     * @param bridgeMessage The message that is being validated.
     * @return Whether the message is "valid".
     */
    override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {
        // Checks run in order, and the first failure logs and returns false.
        if (!isActionValid(bridgeMessage)) {
            return false
        }

        if (bridgeMessage.payload.isNullOrEmpty()) {
            Logger.logError(this.handlerTag, "Payload cannot be null")
            return false
        }

        // A "data" key that is present but holds null is rejected the same as a missing key.
        if (bridgeMessage.payload["data"] == null) {
            Logger.logError(this.handlerTag, "Bridge Message payload data can not be null")
            return false
        }

        return true
    }
}
