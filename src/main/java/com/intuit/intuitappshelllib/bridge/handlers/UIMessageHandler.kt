/*
 * Shows shell UI elements that a widget requests and reports back once the UI delegate finishes or
 * a timeout fires. handleMessage validates the message, parses "data" into a UIEventJson, starts a
 * UIMsgTimeOutTimer and calls displayWidgetElements. The timer and the delegate callbacks then
 * race to complete the same bridge message. timerList is the shared state that settles the race:
 * whoever removes the timer first completes, and a callback that finds it already gone returns
 * without responding.
 */
package com.intuit.intuitappshelllib.bridge.handlers

import android.os.CountDownTimer
import com.google.gson.Gson
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.widget.WidgetElement
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.bridge.json.UIEventJson
import com.intuit.intuitappshelllib.util.Utils
import org.json.JSONException

/*
 * Class handles bridge messages with: category = ui command = displayShellElements
 */
class UIMessageHandler(private val widgetEventMessageHandler: WidgetElement.WidgetElementActionDelegate)
    : BaseMessageHandler() {
    override val handlerTag: String = "UIMessageHandler"

    override val category: MessageCategory = MessageCategory.ui

    override val commands: List<MessageCommand> = listOf(MessageCommand.displayShellElements)

    /**
     * Holds the timers of requests still waiting; a timer being in this list means its request has
     * not been completed yet.
     */
    private val timerList: MutableList<UIMsgTimeOutTimer> = mutableListOf()

    override fun handleMessage(sandbox: ISandbox,
                               bridgeMessage: BridgeMessage,
                               bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler) {

        // Unlike the performance handler, this one checks the message before it checks the UI
        // delegate.
        if (!isMessageValid(bridgeMessage)) {
            handleWithInvalidMessageError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }

        if (sandbox.uiDelegate == null) {
            handleWithDelegateMissingError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }

        val data = Utils.nullSafeToString(bridgeMessage.payload["data"])
        Logger.logDebug(handlerTag, "handleMessage:$data")

        // The data was already parsed once with Gson during validation. This second parse builds
        // the elements with the action delegate and can still fail, and each failure completes
        // with a UIElementPayloadError.
        val event = try {
            UIEventJson(data, widgetEventMessageHandler)
        } catch (e: JSONException) {
            handleWithUIElementPayloadError(bridgeMessage, bridgeResponderCompletionHandler, "JSON parse exception")
            return
        } catch (e: Exception) {
            handleWithUIElementPayloadError(bridgeMessage, bridgeResponderCompletionHandler, e.message.toString())
            return
        }

        // 3*20000 ms gives a 60000 ms timeout. The tick interval equals the total time, and onTick
        // does nothing anyway.
        val uiMsgTimeOutTimer =  UIMsgTimeOutTimer(3*20000L, 3*20000L,
                bridgeResponderCompletionHandler, bridgeMessage)

        timerList.add(uiMsgTimeOutTimer)
        uiMsgTimeOutTimer.start()

        sandbox.uiDelegate.displayWidgetElements(event.displayName, event.elements, bridgeMessage.context, object : ICompletionCallback<Any> {
            override fun onSuccess(result: Any?) {
                uiMsgTimeOutTimer.cancel()
                // If onFinish already removed the timer, the timeout error has been sent, so this
                // late success is dropped to avoid completing twice.
                if (!timerList.remove(uiMsgTimeOutTimer)) return
                bridgeResponderCompletionHandler.complete(bridgeMessage, null, null)
            }

            override fun onFailure(appShellError: AppShellError?) {
                uiMsgTimeOutTimer.cancel()
                // The same guard applies to failure, and the delegate's error, possibly null, is
                // passed through unchanged.
                if (!timerList.remove(uiMsgTimeOutTimer)) return
                bridgeResponderCompletionHandler.complete(bridgeMessage, null, appShellError)
            }
        })

    }

    override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {
        if (!isActionValid(bridgeMessage))
            return false

        when {
            bridgeMessage.payload.isNullOrEmpty() -> {
                Logger.logError(handlerTag, "Payload cannot be null")
                return false
            }
            !isDataValid(bridgeMessage) -> {
                return false
            }
            // The context must be non-empty and carry a non-blank "widgetId". The checks run in
            // order and stop at the first failure.
            bridgeMessage.context.isNullOrEmpty() -> {
                Logger.logError(handlerTag, "context is null")
                return false
            }
            Utils.nullSafeToString(bridgeMessage.context["widgetId"]).isNullOrBlank() -> {
                Logger.logError(handlerTag, "widgetId cannot be empty")
                return false
            }
        }
        return true
    }


    /**
     * Return true if data is valid
     * data cannot be null or empty
     * elements cannot be null or empty
     * displayName can be null or empty string
     */
    private fun isDataValid(bridgeMessage: BridgeMessage) : Boolean {
        val data = Utils.nullSafeToString(bridgeMessage.payload["data"])
        if (data.isNullOrBlank()) {
            Logger.logError(handlerTag, "data cannot be null or empty")
            return false
        }

        val event = try {
            // This Gson parse only checks that the data maps onto UIEventJson and has elements; it
            // does not involve the action delegate.
            Gson().fromJson(data, UIEventJson::class.java)
        } catch (e: Exception){
            Logger.logError(handlerTag, "data could not be parsed")
            return false
        }

        if (event.elements.isNullOrEmpty()) {
            Logger.logError(handlerTag, "elements cannot be null or empty")
            return false
        }

        return true
    }

    /**
     * Handle error scenario due to invalid displayShellElement payload
     *
     * @param bridgeMessage
     * @param bridgeResponderCompletionHandler
     */
    private fun handleWithUIElementPayloadError(bridgeMessage: BridgeMessage,
                                                   bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler,
                                                   errorMessage: String) {
        Logger.logError(handlerTag, "handleMessage: $errorMessage")
        bridgeResponderCompletionHandler.complete(bridgeMessage,
                null,
                AppShellError("com.intuit.appshell.widget",
                        AppShellErrorCodes.WidgetErrorCode.UIElementPayloadError.value,
                        errorMessage))
    }

    /**
     * The timer is an inner class so that onFinish can remove itself from the handler's timerList.
     */
    private inner class UIMsgTimeOutTimer(millisInFuture: Long,
                                  countDownInterval: Long,
                                  private val mCompletionHandler: IBridgeResponderCompletionHandler,
                                  private val mBridgeMessage: BridgeMessage): CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            //Do Nothing
        }

        override fun onFinish() {
            // Removing the timer first means a delegate callback that arrives later finds no timer
            // and stays silent.
            timerList.remove(this)
            Logger.logDebug(handlerTag, "UIMsgTimeOutTimer: timed out")
            mCompletionHandler.complete(mBridgeMessage, null, AppShellError("com.intuit.appshell.widget", AppShellErrorCodes.WidgetErrorCode.Timeout.value, "UIMsgTimeOutTimer: timed out"))

        }

    }
}
