package com.intuit.widget.oneintuitcontactuswidget.fragments

import androidx.appcompat.app.AppCompatActivity
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.appshellwidgetinterface.widget.WidgetLoadInitialProperties
import com.intuit.widget.oneintuitcontactuswidget.constants.ChatWidgetConstants
import com.intuit.widget.oneintuitcontactuswidget.utils.WidgetLogger

/**
 * Receives the chat widget from the sandbox and loads it with the chat's look (the InitProps
 * defaults) and data (the appointment as universal id, and the chat parameters); the loaded view
 * or fragment goes to the chat fragment through ChatFragmentWidgetCompletionCallback.
 */
class ChatFragmentWidgetCallback(val fragment: ChatFragment, private val appointmentId: String?) :
    IWidgetCallback {
    override fun onSuccess(widget: IWidget) {
        val properties = WidgetLoadInitialProperties()
        val dataKeys = listOf(
            ChatWidgetConstants.InitProps.chatData,
            ChatWidgetConstants.InitProps.universalId,
            ChatWidgetConstants.InitProps.chatParams
        )
        ChatWidgetConstants.InitProps.values().filter { it !in dataKeys }.forEach {
            properties[it.name] = it.rawValue
        }
        properties[ChatWidgetConstants.InitProps.chatData.rawValue] = hashMapOf(
            ChatWidgetConstants.InitProps.universalId.rawValue to appointmentId,
            ChatWidgetConstants.InitProps.chatParams.rawValue to fragment.chatParams
        )
        widget.load(
            fragment.activity as? AppCompatActivity,
            properties,
            null,
            ChatFragmentWidgetCompletionCallback(this)
        )
    }

    /**
     * Failures to get the widget are logged with the chat fragment's context and end on the
     * error screen.
     */
    override fun onFailure(error: AppShellError) {
        WidgetLogger.logError("Widget.getWidget returned error:" + error.mMessage, fragment.additionalInfo)
        fragment.chatFragmentEventCallback?.showErrorScreen()
    }
}
