package com.intuit.intuitappshelllib.eventBase

import com.intuit.appshellwidgetinterface.sandbox.AbstractWidgetEventDelegate
import com.intuit.intuitappshelllib.Logger

/**
 * The host has set no widget event delegate: each event is logged with its data.
 */
class DefaultWidgetEventDelegate : AbstractWidgetEventDelegate() {
    companion object {
        private const val TAG = "DefaultWidgetEventDelegate"
    }

    override fun handleEvent(eventName: String?, eventData: Map<String, Any>?, context: Map<String, Any>?) {
        Logger.logDebug(TAG, "Widget event $eventName from ${context?.get("widgetId")}: $eventData")
    }
}
