package com.intuit.intuitappshelllib.extensionaction

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback

/**
 * Implemented by the host to answer bridged extension actions sent by web widgets. Registered
 * through AppShell.registerBridgedExtensionDelegate and looked up by namespace and action in
 * [BridgedExtensionActionManager].
 */
interface IBridgedExtensionDelegate {
    /**
     * The namespace and action pairs this delegate answers.
     */
    fun actionNamesHandled(): List<ActionsHandled>

    /**
     * Handles one action; the result or error goes back through the callback.
     */
    fun handleBridgedAction(bridgedAction: BridgedAction, context: Map<String, Any>, callback: ICompletionCallback<Any>)
}
