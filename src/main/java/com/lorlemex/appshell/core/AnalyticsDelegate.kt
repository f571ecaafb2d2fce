/*
 * Process-wide singleton that logs analytics calls from the sandbox; only the three-argument
 * trackEvent also forwards to registered listeners, while track and the shorter trackEvent
 * overloads just log.
 */
package com.lorlemex.appshell.core

import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.service.Log

class AnalyticsDelegate private constructor() :
    IAnalyticsDelegate {

    companion object {
        @Volatile
        private var instance: AnalyticsDelegate? = null
        private val listeners = ArrayList<IAnalyticsDelegate>()

        /**
         * Double-checked locking on the companion object; the volatile instance makes a fully
         * built singleton visible to other threads.
         */
        fun getInstance(): AnalyticsDelegate =
            instance ?: synchronized(this) {
                instance ?: AnalyticsDelegate().also { instance = it }
            }
    }


    override fun track(event: StandardEvent, context: Map<String, Any>?) {
        Log.d(AppShellManager.TAG, "Analytics track event=${event.name}, context=$context")
    }

    override fun trackEvent(eventName: String?) {
        Log.d(AppShellManager.TAG, "Analytics trackEvent eventName=$eventName")
    }

    override fun trackEvent(eventName: String?, eventData: Map<String, Any>?) {
        Log.d(AppShellManager.TAG, "Analytics trackEvent eventName=$eventName, eventData=$eventData")
    }

    /**
     * Forwards to a snapshot of listeners, so one that adds or removes listeners while handling
     * the event does not break iteration; each listener gets the same name, data and context.
     */
    override fun trackEvent(eventName: String?, eventData: Map<String, Any?>?, context: Map<String, Any?>?) {
        Log.d(AppShellManager.TAG, "Analytics trackEvent eventName=$eventName, eventData=$eventData, context=$context")
        val copy = listeners.toList()
        copy.forEach { listener ->
            listener.trackEvent(eventName, eventData, context)
        }
    }

    fun addListener(listener: IAnalyticsDelegate) {
        listeners.add(listener)
    }

    fun removeListener(listener: IAnalyticsDelegate) {
        listeners.remove(listener)
    }
}
