/*
 * Forwards each doAction call from the app shell to every registered IActionDelegate listener
 * through one lazily created shared instance. The listener list lives in the companion object, so
 * all instances share it, and doAction walks a copy of it so a listener that adds or removes
 * listeners during dispatch does not disturb the loop.
 */
package com.lorlemex.shared.appshell.core

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IActionDelegate
import com.intuit.service.Log

class ActionDelegate : IActionDelegate {

    companion object {
        @Volatile private var INSTANCE: ActionDelegate? = null
        private val listeners = mutableListOf<IActionDelegate>()

        fun getInstance(): ActionDelegate {
            // Double-checked locking: the volatile read skips the lock once INSTANCE is set, and
            // the second check inside synchronized stops two threads from each creating an
            // instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ActionDelegate().also { INSTANCE = it }
            }
        }
    }

    override fun doAction(action: String?, data: Map<String, Any>?, context: Map<String, Any?>?, callback: ICompletionCallback<Any>?) {
        Log.d(AppShellManager.TAG, "Action action= $action, data=${data}, context=$context")
        val currentListeners = mutableListOf<IActionDelegate>().apply { addAll(listeners) }
        currentListeners.forEach {
            it.doAction(action, data, context, callback)
        }
    }
    fun addListener(listener: IActionDelegate) {
        listeners.add(listener)
    }

    fun removeListener(listener: IActionDelegate) {
        listeners.remove(listener)
    }

}
