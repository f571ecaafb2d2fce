/*
 * Turns web shell event bridge messages into calls on the injected delegate. Each message is
 * validated first: the action must be valid, the payload non-empty and the name non-blank, and
 * error-type names also need an error object that has both a message and a code. Names "error",
 * "loadError" and "networkRequestError" are built into an AppShellError and passed to the
 * delegate's handleShellError. Any other name goes to handleShellEvent, with its data wrapped in a
 * map. A valid message of either kind then completes the responder with no result and no error.
 */
package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.bridge.BridgeUtils
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.util.Utils
import com.intuit.intuitappshelllib.webshell.IShellEventDelegate

/**
 * The delegate receives both ordinary shell events and the errors built from error events.
 */
class WebShellEventMessageHandler(private val delegate: IShellEventDelegate) : BaseMessageHandler() {
    override val handlerTag: String = "WebShellEventMessageHandler"

    override val category: MessageCategory = MessageCategory.webShellEvent

    override val commands: List<MessageCommand> = listOf(MessageCommand.handle)

    override fun handleMessage(
        sandbox: ISandbox,
        bridgeMessage: BridgeMessage,
        bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler
    ) {
        // An invalid message takes the base class's invalid-message path and returns, so the
        // delegate is not called and the payload is not read below.
        if (!isMessageValid(bridgeMessage)) {
            handleWithInvalidMessageError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }
        Logger.logDebug(handlerTag, "In $handlerTag handleMessage")
        val name: String = Utils.nullSafeToString(bridgeMessage.payload["name"])
        // The event data sits under the key "event_data"; if the payload has no "data" entry, the
        // map holds that key with a null value.
        val data = mutableMapOf("event_data" to bridgeMessage.payload["data"])
        if (isErrorMessage(name)) {
            processErrorEvent(bridgeMessage)
        } else {
            delegate.handleShellEvent(name, data, bridgeMessage.context)
        }
        // Errors reach the delegate rather than the bridge reply, so both branches complete with
        // null result and null error.
        bridgeResponderCompletionHandler.complete(bridgeMessage, null, null)
    }

    // Event names that carry an error payload instead of regular event data
    private fun isErrorMessage(name: String?): Boolean {
        return name == "error" || name == "loadError" || name == "networkRequestError"
    }

    override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {
        // The checks run in order (action, then payload, then name), and the first failure logs
        // and returns false.
        return if (!isActionValid(bridgeMessage)) false else {
            if (bridgeMessage.payload == null || bridgeMessage.payload.isEmpty()) {
                Logger.logError(handlerTag, "Payload cannot be null")
                false
            } else {
                isNameValid(bridgeMessage)
            }
        }
    }

    private fun isNameValid(message: BridgeMessage): Boolean {
        val name = Utils.nullSafeToString(message.payload["name"])
        if (name.isNullOrBlank()) {
            Logger.logError(handlerTag, "Name cannot be null")
            return false
        }
        // For error names, the "error" entry is parsed with BridgeUtils.populateMap and must give
        // a non-empty map whose "message" and "code" are not blank; other names pass on the name
        // alone.
        if (isErrorMessage(name)) {
            val error = Utils.nullSafeToString(message.payload["error"])
            val errorMap = if (error != null) BridgeUtils.populateMap(error) else null
            if (errorMap.isNullOrEmpty()) {
                Logger.logError(handlerTag, "payload-error cannot be empty")
                return false
            }
            val errorMessage = Utils.nullSafeToString(errorMap["message"])
            if (errorMessage.isNullOrBlank()) {
                Logger.logError(handlerTag, "payload-error-message cannot be empty")
                return false
            }
            val errorCode = Utils.nullSafeToString(errorMap["code"])
            if (errorCode.isNullOrBlank()) {
                Logger.logError(handlerTag, "payload-error-code cannot be empty")
                return false
            }
        }
        return true
    }

    private fun processErrorEvent(message: BridgeMessage) {
        Logger.logDebug(handlerTag, "processErrorEvent: Error : ${message.payload["error"]}")
        Logger.logDebug(handlerTag, "processErrorEvent: Context : ${message.context}")
        // Validation has already required "message" and "code" in this map; "stackTrace" and
        // "widgetId" may be absent, and the same four keys are requested either way.
        val errorMap = BridgeUtils.populateMap(Utils.nullSafeToString(message.payload["error"]))
        val errorInfo = mutableMapOf<String, Any>()
        BridgeUtils.populateErrorInfo("stackTrace", errorMap, errorInfo)
        BridgeUtils.populateErrorInfo("message", errorMap, errorInfo)
        BridgeUtils.populateErrorInfo("code", errorMap, errorInfo)
        BridgeUtils.populateErrorInfo("widgetId", errorMap, errorInfo)
        // For example, "networkRequestError" with code "401" gives UnAuthorizedError and with
        // "500" gives NetworkRequestError, while "error" gives WebShellError. The 401 test is
        // equality against the String "401", so a non-String code value never matches it.
        val name = Utils.nullSafeToString(message.payload["name"])
        // Map the event name (and HTTP 401 for network errors) to an app shell error code
        val errorCode = when (name) {
            "loadError" -> AppShellErrorCodes.AppShellErrorCode.WebShellLoadFailed.value
            "networkRequestError" -> if (errorInfo["code"] == "401") AppShellErrorCodes.AppShellErrorCode.UnAuthorizedError.value else AppShellErrorCodes.AppShellErrorCode.NetworkRequestError.value
            else -> AppShellErrorCodes.AppShellErrorCode.WebShellError.value
        }
        // The collected errorInfo map goes into the error as its toString form, under the domain
        // "com.intuit.appshell".
        val error = AppShellError("com.intuit.appshell", errorCode, errorInfo.toString())
        delegate.handleShellError(error)
    }
}
