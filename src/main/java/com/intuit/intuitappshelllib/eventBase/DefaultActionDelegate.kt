/*
 * Carries out actions dispatched to it by name. A "navigate" action opens the event's url through
 * an ACTION_VIEW intent, started from the app context held by ConfigManager, and reports success
 * or an ActionError to the callback. Any other action name is only logged and reported as success.
 */
package com.intuit.intuitappshelllib.eventBase

import android.content.Intent
import android.net.Uri
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.AbstractActionDelegate
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.config.ConfigManager

class DefaultActionDelegate: AbstractActionDelegate() {
    companion object {
        private const val TAG = "DefaultActionDelegate"
    }

    override fun doAction(action: String, eventData: MutableMap<String, Any>, context: Map<String, Any>, callback: ICompletionCallback<*>) {
        Logger.logDebug(TAG,"Executing action: $action")
        when (action) {
            Action.NAVIGATE.value -> {
                val url = eventData["url"] as String?
                if (url != null) {
                    val uri = Uri.parse(url)

                    try {
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context rather than from an Activity.
                        val launchAppIntent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ConfigManager.getInstance().appContext?.startActivity(launchAppIntent)
                        callback.onSuccess(null)
                    } catch (e: Exception) {
                        // This catches launch failures such as ActivityNotFoundException, thrown
                        // when no installed app can handle the uri, and returns them as an
                        // ActionError.
                        callback.onFailure(ActionError(message ="Unable to launch Intent for uri '$uri': $e"))
                    }

                } else {
                    callback.onFailure(ActionError(message = "No url provided with 'navigate' action"))
                }
            }
            else -> {
                Logger.logDebug(TAG, "Action: $action, is not supported")
                // Unsupported actions complete with success, so callers receive no error for them.
                callback.onSuccess(null)
            }
        }
    }

    /**
     * Holds the action names that doAction compares against the incoming action string.
     */
    enum class Action(val value: String) {
        NAVIGATE("navigate")
    }

    /**
     * The domain and code have defaults, so call sites only need to pass a message.
     */
    private class ActionError(
        errorDomain: String = "com.intuit.appshell.widget",
        errorCode: Int = AppShellErrorCodes.WidgetErrorCode.ActionError.value,
        message: String) : AppShellError(errorDomain, errorCode, message) {
    }
}
