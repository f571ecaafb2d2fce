/*
 * Receives the outcome of the widget load that ChatFragment starts and routes it back to that
 * fragment through widgetCallback.fragment. The fragment either renders the widget or shows its
 * error screen.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.view.View
import androidx.fragment.app.Fragment
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.widget.oneintuitcontactuswidget.utils.WidgetLogger

class ChatFragmentWidgetCompletionCallback(private val widgetCallback: ChatFragmentWidgetCallback) :ICompletionCallback<Any> {
    /**
     * Checks for View before Fragment; any other result, including null, is logged and switches to
     * the error screen.
     */
    override fun onSuccess(widgetView: Any?) {
        if (widgetView is View) {
            widgetCallback.fragment.renderWidgetView(widgetView)
        } else if (widgetView is Fragment) {
            widgetCallback.fragment.renderWidgetFragment(widgetView)
        } else {
            WidgetLogger.logError("Unknown type of widget view returned from load",
                widgetCallback.fragment.additionalInfo
            )
            widgetCallback.fragment.chatFragmentEventCallback?.showErrorScreen()
        }
    }

    /**
     * The load error's message is appended to the log text, tagged with the fragment's
     * additionalInfo.
     */
    override fun onFailure(appShellError: AppShellError) {
        WidgetLogger.logError("Widget.load returned error:" + appShellError.mMessage,
            widgetCallback.fragment.additionalInfo
        )
        widgetCallback.fragment.chatFragmentEventCallback?.showErrorScreen()
    }
}
