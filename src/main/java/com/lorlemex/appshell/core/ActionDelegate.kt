/*
 * Process-wide singleton that logs each sandbox action and forwards it, with the same callback, to
 * every registered listener.
 */
package com.lorlemex.appshell.core

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IActionDelegate
import com.intuit.service.Log

class ActionDelegate private constructor() :
    IActionDelegate {

    companion object {
        @Volatile
        private var instance: ActionDelegate? = null
        private val listeners = ArrayList<IActionDelegate>()

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set, and
         * the second check inside the lock stops two threads from creating two instances.
         */
        fun getInstance(): ActionDelegate =
            instance ?: synchronized(this) {
                instance ?: ActionDelegate().also { instance = it }
            }
    }
    override fun doAction(
        action: String?,
        data: Map<String, Any>?,
        context: Map<String, Any>?,
        callback: ICompletionCallback<Any>?
    ) {
        Log.d(AppShellManager.TAG, "Action action= $action, data=$data, context=$context")
        // Iterating a snapshot lets a listener add or remove listeners during dispatch without a
        // ConcurrentModificationException.
        val copy = listeners.toList()
        copy.forEach { listener ->
            listener.doAction(action, data, context, callback)
        }
    }

    fun addListener(listener: IActionDelegate) {
        listeners.add(listener)
    }

    fun removeListener(listener: IActionDelegate) {
        listeners.remove(listener)
    }
}
