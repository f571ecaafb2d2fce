/*
 * Passes each widget event from the app shell to every registered listener, then logs the event
 * data and context. Listeners sit in a companion list shared by all instances, and getInstance
 * returns one lazily created delegate.
 */
package com.lorlemex.appshell.core

import com.intuit.appshellwidgetinterface.sandbox.IWidgetEventDelegate
import com.intuit.service.Log
import com.lorlemex.appshell.core.AppShellManager.Companion.TAG

class WidgetEventDelegate : IWidgetEventDelegate {

    override fun handleEvent(eventName: String, eventData: Map<String, Any>?, context: Map<String, Any>?) {
        // Copies the shared list first so listeners may register or unregister while being
        // notified without disturbing this loop.
        val widgetEventListeners = ArrayList<IWidgetEventDelegate>()
        widgetEventListeners.addAll(listeners)

        for(widgetEventListener in widgetEventListeners){
            widgetEventListener.handleEvent( eventName, eventData, context)
        }
        Log.d(TAG, "handleEvent map " + eventData + ", map1 " + context)
    }

    fun addListener(listener: IWidgetEventDelegate) {
        listeners.add(listener)
    }

    fun removeListener(listener: IWidgetEventDelegate) {
        listeners.remove(listener)
    }

    companion object {

        private val listeners = ArrayList<IWidgetEventDelegate>()
        @Volatile private var instance: WidgetEventDelegate? = null

        fun getInstance(): WidgetEventDelegate =
                instance ?: synchronized(this) {
                    instance ?: WidgetEventDelegate().also { instance = it }
                }
    }
}
