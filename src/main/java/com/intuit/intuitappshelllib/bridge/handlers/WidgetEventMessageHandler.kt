/*
 * Routes widget event bridge messages to the sandbox's widget event delegate. A message is
 * rejected if the sandbox has no delegate, and then if it fails validation. Validation needs a
 * valid action, a non-empty payload and a non-blank name. Unless the
 * SUPPORT_WEBVIEW_WITH_EMPTY_URL feature is on, it also needs a context containing "widgetId". An
 * event named "error" in any letter case becomes an AppShellError with a numeric code, reported
 * through the global ErrorHandler and not the delegate. Other events reach the delegate's
 * handleEvent, and every accepted message completes the responder with null result and error.
 */
package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.Enum.Feature
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.bridge.BridgeUtils
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.config.ConfigManager
import com.intuit.intuitappshelllib.util.ErrorHandler
import com.intuit.intuitappshelllib.util.Utils

class WidgetEventMessageHandler : BaseMessageHandler() {

    override val handlerTag: String = "WidgetEventMessageHandler"

    override val category: MessageCategory = MessageCategory.widgetEvent

    override val commands: List<MessageCommand> = listOf(MessageCommand.handle)

    override fun handleMessage(
        sandbox: ISandbox,
        bridgeMessage: BridgeMessage,
        bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler
    ) {
        // The delegate check comes before validation, so a message sent when no delegate exists
        // gets the delegate-missing error even if it is also invalid.
        if (sandbox.widgetEventDelegate == null) {
            handleWithDelegateMissingError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }
        if (!isMessageValid(bridgeMessage)) {
            handleWithInvalidMessageError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }
        Logger.logDebug(handlerTag, "In $handlerTag handleMessage")
        val name: String = Utils.nullSafeToString(bridgeMessage.payload["name"])
        // Here the data key is "eventData", while web shell events use "event_data".
        val data = mutableMapOf("eventData" to bridgeMessage.payload["data"])
        if (isErrorMessage(name)) {
            processErrorEvent(bridgeMessage)
        } else {
            // The non-null assertion depends on the null check at the start of this method.
            sandbox.widgetEventDelegate!!.handleEvent(name, data, bridgeMessage.context)
        }
        // Error events also complete the bridge call normally; their failure is reported only
        // through ErrorHandler.
        bridgeResponderCompletionHandler.complete(bridgeMessage, null, null)
    }

    override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {
        // The branches are tried in order: action, then payload, then name. If the name check
        // fails, control falls through to the final else and returns false.
        return when {
            !isActionValid(bridgeMessage) -> false
            bridgeMessage.payload.isNullOrEmpty() -> {
                Logger.logError(handlerTag, "Payload cannot be null")
                false
            }
            isNameValid(bridgeMessage) -> {
                // Without this feature a widget event must identify its widget in the context
                if (AppShell.featureFlag.isEnabled(Feature.SUPPORT_WEBVIEW_WITH_EMPTY_URL)) {
                    true
                } else {
                    when {
                        // Only the presence of the "widgetId" key is checked, not its value, so a
                        // key mapped to null still passes.
                        bridgeMessage.context.isNullOrEmpty() -> {
                            Logger.logError(handlerTag, "context cannot be empty")
                            false
                        }
                        !bridgeMessage.context!!.containsKey("widgetId") -> {
                            Logger.logError(handlerTag, "widgetId cannot be empty")
                            false
                        }
                        else -> true
                    }
                }

            }
            else -> false
        }
    }

    private fun isNameValid(message: BridgeMessage): Boolean {
        val name = Utils.nullSafeToString(message.payload["name"])
        when {
            name.isNullOrBlank() -> {
                Logger.logError(handlerTag, "Name cannot be null")
                return false
            }
            // Error events need a non-empty error map with a non-blank message; unlike web shell
            // errors, no code is required.
            isErrorMessage(name) -> {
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
            }
        }
        return true
    }

    private fun isErrorMessage(name: String?): Boolean {
        // The comparison ignores case, so "Error" and "ERROR" match, but "loadError" does not; a
        // null name gives false.
        return name.equals("error", true)
    }

    private fun processErrorEvent(message: BridgeMessage) {
        Logger.logDebug(handlerTag, "processErrorEvent: Error : ${message.payload["error"]}")
        Logger.logDebug(handlerTag, "processErrorEvent: Context : ${message.context}")
        val errorMap = BridgeUtils.populateMap(Utils.nullSafeToString(message.payload["error"]))
        // The code stays 0 when the map has no "code" key. A numeric string such as "42" becomes
        // 42. A value that toInt cannot parse, such as "abc" or " 42" with a space, is logged as a
        // warning and falls back to 0.
        var errorCode = 0
        if (errorMap.containsKey("code")) {
            errorCode = try {
                val errorCodeStr = Utils.nullSafeToString(errorMap["code"])
                errorCodeStr.toInt()
            } catch (e: NumberFormatException) {
                Logger.logWarn(handlerTag, "processErrorEvent: No error code provided over the bridge. Using $errorCode by default.")
                0
            }
        }
        val errorInfo = mutableMapOf<String, Any>()
        // The code is not copied into errorInfo, since it already travels as the numeric
        // errorCode.
        BridgeUtils.populateErrorInfo("stackTrace", errorMap, errorInfo)
        BridgeUtils.populateErrorInfo("message", errorMap, errorInfo)
        BridgeUtils.populateErrorInfo("widgetId", errorMap, errorInfo)
        // The domain "com.intuit.appshell.widget" keeps these errors apart from the web shell's
        // "com.intuit.appshell". ErrorHandler.notify is given ConfigManager.appContext, so the
        // widget delegate never sees error events.
        val error = AppShellError("com.intuit.appshell.widget", errorCode, errorInfo.toString())
        ErrorHandler.notify(error, ConfigManager.appContext)
    }
}
