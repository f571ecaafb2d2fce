/*
 * Keeps registered bridged extension delegates in a list and indexes each one by every
 * namespace-plus-action key it reports. Registering and unregistering update both the list and the
 * map. The bridgedActions list is rebuilt from the registered delegates each time it is read.
 */
package com.intuit.intuitappshelllib.extensionaction

/** This class acts as singleton in-memory repository for Bridged Extension Delegates.  */
object BridgedExtensionActionManager {
    private val listBridgedExtensionDelegate: MutableList<IBridgedExtensionDelegate> = ArrayList()
    val bridgedExtensionDelegateMap = mutableMapOf<String, IBridgedExtensionDelegate>()
    fun registerBridgedExtensionDelegate(bridgedExtensionDelegate: IBridgedExtensionDelegate) {
        listBridgedExtensionDelegate.add(bridgedExtensionDelegate)
        for (action in bridgedExtensionDelegate.actionNamesHandled()) {
            // The key is plain string concatenation, so ("ab","c") and ("a","bc") both map to
            // "abc". A later registration with the same key replaces the earlier delegate.
            bridgedExtensionDelegateMap[action.nameSpace+action.action] = bridgedExtensionDelegate
        }
    }

    fun unregisterBridgedExtensionDelegate(bridgedExtensionDelegate: IBridgedExtensionDelegate) {
        for (action in bridgedExtensionDelegate.actionNamesHandled()) {
            bridgedExtensionDelegateMap.remove(action.nameSpace+action.action)
        }
        listBridgedExtensionDelegate.remove(bridgedExtensionDelegate)
    }

    /**
     * Each read asks every delegate in registration order, so an action reported by two delegates
     * appears twice.
     */
    val bridgedActions: List<ActionsHandled>
        get() {
            val bridgedActionList: MutableList<ActionsHandled> = ArrayList()
            for (bridgedExtensionDelegate in listBridgedExtensionDelegate) {
                bridgedActionList.addAll(bridgedExtensionDelegate.actionNamesHandled())
            }
            return bridgedActionList
        }
}
