package com.intuit.intuitappshelllib.eventBase

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.AbstractUIDelegate
import com.intuit.appshellwidgetinterface.widget.WidgetElement
import com.intuit.intuitappshelllib.Logger

/**
 * The host has set no UI delegate, so it has no bar to show a widget's elements in: they are
 * logged and acknowledged.
 */
class DefaultUIDelegate : AbstractUIDelegate() {
    companion object {
        private const val TAG = "DefaultUIDelegate"
    }

    override fun displayWidgetElements(uiId: String?, elements: Array<WidgetElement>?, context: Map<String, Any>?, callback: ICompletionCallback<*>) {
        Logger.logDebug(TAG, "$uiId elements: ${elements?.joinToString { it.label }}")
        callback.onSuccess(null)
    }
}
