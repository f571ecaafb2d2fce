/*
 * Passes widget events to the listeners in a shared list kept in the companion object, then logs
 * the event at debug level. getInstance lazily creates one instance using double-checked locking.
 * Any instance reads and writes the same listener list.
 */
package com.lorlemex.shared.appshell.core

import com.intuit.appshellwidgetinterface.sandbox.IWidgetEventDelegate
import com.intuit.service.Log

class WidgetEventDelegate : IWidgetEventDelegate {

    fun addListener(listener: IWidgetEventDelegate) {
        listeners.add(listener)
    }

    fun removeListener(listener: IWidgetEventDelegate) {
        listeners.remove(listener)
    }
    override fun handleEvent(eventName: String, eventData: Map<String, Any>?, context: Map<String, Any>?) {
        // Iterate over a copy so listeners may add or remove themselves while being notified
        for( listener in ArrayList(listeners) ) {
            // Listeners run in registration order before the debug log is written, and an
            // exception thrown by one listener stops the rest.
            listener.handleEvent(eventName, eventData, context)
        }
        Log.d(
            AppShellManager.TAG,
            "handleEvent map $eventData, map1 $context"
        )
    }

    companion object {
        @Volatile
        private var instance: WidgetEventDelegate? = null
        private val listeners: MutableList<IWidgetEventDelegate> = ArrayList()

        fun getInstance(): WidgetEventDelegate {
            return instance ?: synchronized(this) {
                instance ?: WidgetEventDelegate().also { instance = it }
            }
        }
    }
}
