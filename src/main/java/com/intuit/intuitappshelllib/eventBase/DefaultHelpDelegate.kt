package com.intuit.intuitappshelllib.eventBase

import com.intuit.appshellwidgetinterface.sandbox.AbstractHelpDelegate
import com.intuit.intuitappshelllib.Logger

/**
 * The host has set no help delegate: the requested topic is logged as not shown.
 */
class DefaultHelpDelegate : AbstractHelpDelegate() {
    companion object {
        private const val TAG = "DefaultHelpDelegate"
    }

    override fun showHelp(eventData: Map<String, Any>?, context: Map<String, Any>?) {
        Logger.logWarn(TAG, "No help delegate to show topic ${eventData?.get("event_data")} for ${context?.get("widgetId")}")
    }
}
