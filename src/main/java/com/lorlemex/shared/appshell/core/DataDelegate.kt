/*
 * Receives app data requests from the widget sandbox and only logs the request data and context at
 * debug level under the AppShellManager tag.
 */
package com.lorlemex.shared.appshell.core

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IAppDataDelegate
import com.intuit.service.Log

class DataDelegate : IAppDataDelegate{
    override fun getData(
        data: Map<String, Any>,
        context: Map<String, Any>,
        callback: ICompletionCallback<Any>
    ) {
        Log.d(
            AppShellManager.TAG,
            "Action data= $data, context=$context"
        )
    }
}
