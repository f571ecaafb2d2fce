/*
 * Answers bridge messages of the extensionAction category: invokeAction hands a named action to a
 * delegate found in BridgedExtensionActionManager, and getEmbeddedAppInfo returns
 * Utils.getEmbeddedAppInfo(). handleMessage first runs isMessageValid, which checks the category
 * and the command, and checks the payload keys for invokeAction only. For invokeAction, the
 * delegate's success or failure callback sends the response, so the delegate controls when it is
 * sent. A failed validation, a missing delegate and a thrown exception each complete the message
 * with an AppShellError.
 */
package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.R
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.config.ConfigManager
import com.intuit.intuitappshelllib.extensionaction.BridgedAction
import com.intuit.intuitappshelllib.extensionaction.BridgedExtensionActionManager
import com.intuit.intuitappshelllib.extensionaction.IBridgedExtensionDelegate
import com.intuit.intuitappshelllib.util.Utils

class ExtensionActionMessageHandler : IJSMessageHandler {
    /**
     * Log tag used in every debug and error line this handler writes.
     */
    val TAG = "ExtensionActionMessageHandler"

    /**
     * Validates first, then branches on the command name. isMessageValid rejects any command other
     * than the two known ones, so no other command reaches these branches.
     */
    override fun handleMessage(sandbox: ISandbox, bridgeMessage: BridgeMessage, bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler) {
        try {
            if (!isMessageValid(bridgeMessage)) {
                // The error starts with an empty message and is then filled from string resources.
                // If ConfigManager.appContext is null, mMessage stays null.
                val appShellError = AppShellError("com.intuit.appshell.bridge", AppShellErrorCodes.BridgeErrorCode.InvalidMessage.value, "")
                val appContext = ConfigManager.appContext
                // The resource is formatted with the message object as its argument, so the
                // message's string form is inserted.
                appShellError.mMessage = appContext?.getString(R.string.unable_to_handle_message , bridgeMessage)
                appShellError.mDetailMessage = appContext?.getString(R.string.invalid_message) + "  " + Utils.getJsonString(bridgeMessage)
                bridgeResponderCompletionHandler.complete(bridgeMessage, null, appShellError)
                return
            }
            Logger.logDebug(TAG, "In " + TAG + " handleMessage")
            if (MessageCommand.invokeAction.name == bridgeMessage.command) {
                // data and context are each wrapped one level deeper under their own key. For
                // example, payload data {"id": 1} reaches the delegate as {"data": {"id": 1}}. A
                // missing context key leaves an empty map.
                val data: MutableMap<String, Any> = mutableMapOf()
                bridgeMessage.payload["data"]?.let { data.put("data", it) }
                val context: MutableMap<String, Any> = mutableMapOf()
                bridgeMessage.payload["context"]?.let { context.put("context", it) }
                val nameSpace = bridgeMessage.payload["nameSpace"]
                val action = bridgeMessage.payload["action"]
                // isMessageValid has already required both keys, so this check passes for every
                // message that reaches it.
                if (nameSpace != null && action != null) {
                    // A nameSpace or action that is not a String throws here. The outer catch logs
                    // it and completes with an InvalidMessage error.
                    nameSpace as String
                    action as String
                    // The lookup key is the namespace and the action joined with no separator. For
                    // example, nameSpace "payments" and action "open" give "paymentsopen", so a
                    // delegate is found only under that joined string.
                    val bridgedExtensionDelegate: IBridgedExtensionDelegate? = BridgedExtensionActionManager.bridgedExtensionDelegateMap.get(nameSpace + action)
                    if (bridgedExtensionDelegate == null) {
                        Logger.logDebug(TAG, "In " + TAG + " App doesn't have supported bridgedExtensionDelegate for " + nameSpace + " and " + action)
                        val appShellError = AppShellError("com.intuit.appshell.bridge", AppShellErrorCodes.BridgeErrorCode.MissingDelegate.value, ConfigManager.appContext?.getString(R.string.unsupported_bridged_extension_action))
                        bridgeResponderCompletionHandler.complete(bridgeMessage, null, appShellError)
                    } else {
                        // The delegate gets the wrapped data map inside the action and the wrapped
                        // context map as a separate argument.
                        val bridgedAction =  BridgedAction(nameSpace, action, data)
                        // The response is sent from this callback. If handleBridgedAction throws
                        // before returning, the outer catch answers instead.
                        bridgedExtensionDelegate.handleBridgedAction(bridgedAction, context, object: ICompletionCallback<Any> {
                            override fun onSuccess(data: Any?) {
                                Logger.logDebug(TAG, "In " + TAG + " handleMessage handleBridgedAction success")
                                bridgeResponderCompletionHandler.complete(bridgeMessage, data, null)
                            }

                            override fun onFailure(error: AppShellError?) {
                                Logger.logDebug(TAG, "In " + TAG + " handleMessage handleBridgedAction failed")
                                val appContext = ConfigManager.appContext
                                // The delegate's message texts are replaced with generic resource
                                // strings, while its domain and code are kept. A null error is
                                // passed on unchanged, so the caller then gets neither data nor
                                // error.
                                error?.mMessage = appContext?.getString(R.string.error_in_data_exchange)
                                error?.mDetailMessage = appContext?.getString(R.string.action_error)
                                bridgeResponderCompletionHandler.complete(bridgeMessage, null, error)
                            }
                        })
                    }
                }
            } else if (MessageCommand.getEmbeddedAppInfo.name == bridgeMessage.command) {
                // This command needs no payload, because isMessageValid returns true for it before
                // any payload check.
                bridgeResponderCompletionHandler.complete(bridgeMessage, Utils.getEmbeddedAppInfo(), null)
            }
        } catch (ex: Exception) {
            // Exceptions are logged here, and the caller gets an InvalidMessage error.
            Logger.logError(TAG, "In " + TAG + " handleMessage exception " + ex.fillInStackTrace())
            // When ex.message is null, the error text is an empty string.
            val appShellError = AppShellError("com.intuit.appshell.bridge", AppShellErrorCodes.BridgeErrorCode.InvalidMessage.value, ex.message ?: "")
            bridgeResponderCompletionHandler.complete(bridgeMessage, null, appShellError)
        }
    }

    /**
     * Checks run in order: category, then command, then payload. Any exception thrown while
     * checking counts as invalid and is not rethrown.
     */
    override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {
        try {
            if (MessageCategory.extensionAction.name != bridgeMessage.category) {
                Logger.logError(TAG, "wrong message category")
                return false
            }
            if (MessageCommand.getEmbeddedAppInfo.name != bridgeMessage.command && MessageCommand.invokeAction.name != bridgeMessage.command) {
                Logger.logError(TAG, "Wrong command")
                return false
            }
            if (MessageCommand.getEmbeddedAppInfo.name == bridgeMessage.command) {
                Logger.logDebug(TAG, "In " + TAG + " isMessageValid true")
                return true
            }
            return isInvokeActionMessageValid(bridgeMessage)
        } catch (ex: Exception) {
            Logger.logError(TAG, "In " + TAG + " isMessageValid exception " + ex.fillInStackTrace())
            return false
        }
    }

    /**
     * Requires a non-empty payload with non-null data, nameSpace and action. context is optional.
     * Only presence is checked here, not the type of each value.
     */
    private fun isInvokeActionMessageValid(bridgeMessage: BridgeMessage): Boolean {
        if (bridgeMessage.payload == null || bridgeMessage.payload.isEmpty()) {
            Logger.logError(TAG, "Bridge Message payload can not be null")
            return false
        }
        if (bridgeMessage.payload["data"] == null) {
            Logger.logError(TAG, "Bridge Message payload data can not be null")
            return false
        }
        if (bridgeMessage.payload["nameSpace"] == null) {
            Logger.logError(TAG, "Bridge extension name space can not be null")
            return false
        }
        if (bridgeMessage.payload["action"] == null) {
            Logger.logError(TAG, "Bridge extension action can not be null")
            return false
        }
        Logger.logDebug(TAG, "In " + TAG + " isMessageValid true")
        return true
    }
}
