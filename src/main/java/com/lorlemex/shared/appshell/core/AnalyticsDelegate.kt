/*
 * Receives analytics calls from the app shell and logs each one at debug level, through one lazily
 * created shared instance. Only the three-argument trackEvent also passes the event on to
 * registered IAnalyticsDelegate listeners; track and the shorter trackEvent overloads just log.
 * Listeners sit in a companion-object list shared by all instances and are managed with
 * addListener and removeListener.
 */
package com.lorlemex.shared.appshell.core

import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.service.Log

class AnalyticsDelegate : IAnalyticsDelegate {

    //region Singelton/Delegate Listeners
    companion object {
        @Volatile private var INSTANCE: AnalyticsDelegate? = null
        /**
         * Only read by the three-argument trackEvent, so listeners never see calls to track or the
         * shorter overloads.
         */
        private val listeners = mutableListOf<IAnalyticsDelegate>()

        fun getInstance(): AnalyticsDelegate {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AnalyticsDelegate().also { INSTANCE = it }
            }
        }
    }

    fun addListener(listener: IAnalyticsDelegate) {
        listeners.add(listener)
    }

    fun removeListener(listener: IAnalyticsDelegate) {
        listeners.remove(listener)
    }
    //endregion

    override fun track(event: StandardEvent, context: Map<String, Any>?) {
        Log.d(AppShellManager.TAG, "Analytics trackEvent eventName=${event.name}, context=$context")
    }

    override fun trackEvent(eventName: String?, eventData: Map<String, Any>?) {
        Log.d(AppShellManager.TAG, "Analytics trackEvent eventName=$eventName, eventData=$eventData")
    }
    override fun trackEvent(eventName: String?) {
        Log.d(AppShellManager.TAG, "Analytics trackEvent eventName=$eventName")
    }

    override fun trackEvent(eventName: String?, eventData: Map<String, Any>?, context: Map<String, Any>?) {
        Log.d(AppShellManager.TAG, "Analytics trackEvent eventName=$eventName, eventData=$eventData, context=$context")
        // Iterates over a snapshot, so a listener added or removed while an event is being
        // dispatched only affects later events.
        val currentListeners = mutableListOf<IAnalyticsDelegate>().apply { addAll(listeners) }
        currentListeners.forEach {
            it.trackEvent(eventName, eventData, context)
        }
    }
}
