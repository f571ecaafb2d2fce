package com.intuit.intuitappshelllib.eventBase

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.AbstractAppDataDelegate
import com.intuit.intuitappshelllib.AppShellErrorCodes

/**
 * The host has set no app data delegate, so every request for its data fails.
 */
class DefaultAppDataDelegate : AbstractAppDataDelegate() {

    override fun getData(data: Map<String, Any>?, context: Map<String, Any>?, callback: ICompletionCallback<*>) {
        callback.onFailure(AppShellError(AppShellErrorCodes.WidgetErrorDomain,
            AppShellErrorCodes.WidgetErrorCode.DataError.value, "The host app provides no data for $data"))
    }
}
