package com.intuit.intuitappshelllib.widget.listeners

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.widget.json.IWidgetDescriptor

/**
 * Receives the result of a widget specification lookup: the descriptor, or the error.
 */
interface IWidgetSpecServiceCallback {
    fun onSuccess(descriptor: IWidgetDescriptor)

    fun onFailure(errorObject: AppShellError)
}
