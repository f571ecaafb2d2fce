/*
 * Handles the app shell's data requests by writing the action data and context to the debug log
 * under the shared AppShellManager tag.
 */
package com.lorlemex.appshell.core

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IAppDataDelegate
import com.intuit.service.Log
import com.lorlemex.appshell.core.AppShellManager.Companion.TAG

class DataDelegate : IAppDataDelegate {
    override fun getData(
        data: Map<String, Any>,
        context: Map<String, Any>,
        callback: ICompletionCallback<Any>
    ) {
        Log.d(TAG, "Action data= $data, context=$context")

    }

}
