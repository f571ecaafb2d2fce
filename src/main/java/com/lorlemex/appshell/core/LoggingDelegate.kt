/*
 * Receives log calls from the app shell and writes them to Log at a matching level. It can also
 * report them as Event objects through Reporter and relay them to registered listeners. The
 * listener list lives in the companion object, so every instance shares it, and getInstance keeps
 * one delegate built from the first Context passed. The alias, flush and multiple-throwable
 * methods have empty bodies.
 */
package com.lorlemex.appshell.core

import android.content.Context
import com.google.common.base.Joiner
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.service.Log
import com.lorlemex.appshell.core.AppShellManager.Companion.TAG
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class LoggingDelegate(val context: Context) : ILoggingDelegate {
    override fun registerAppDestinationAlias(assetAlias: String?) {
    }

    override fun registerWidgetDestinationAlias(widgetId: String?, assetAlias: String?) {
    }

    override fun unregisterAppDestinationAlias() {
    }

    override fun unregisterWidgetDestinationAlias(widgetId: String?) {
    }

    override fun flush() {
    }

    override fun logMultipleThrowables(logLevel: LogLevelType?, exceptions: MutableList<Throwable>?, additionalInfo: MutableMap<String, Any>?) {

    }

    override fun log(logLevel: LogLevelType?, message: String?, additionalInfo: MutableMap<String, Any>?) {
        // Calls without additionalInfo are logged, but not reported or forwarded.

        if(additionalInfo != null && "true" == additionalInfo["splunkLog"]) {
            logToSplunk(logLevel, message, additionalInfo)
        }

        var logString: String
        // {a=1, b=2} gives "msg a=1,b=2". A single entry {a=1} gives "msg 1", with the key
        // omitted. No entries gives just "msg".
        if (additionalInfo == null || additionalInfo.isEmpty()) {
            logString = message.toString()
        } else if (additionalInfo.size > 1) {
            // Entries are joined in the map's iteration order, so a HashMap may join keys in any
            // order.
            logString = message + " " + Joiner.on(",").withKeyValueSeparator("=").join(additionalInfo as Map<Any, Any>)
        } else {
            logString = message + " " + additionalInfo.entries.iterator().next().value
        }
        // fatal and a null or unlisted level both log at error.
        when (logLevel) {
            LogLevelType.debug -> Log.d(TAG, "log " + logString)
            LogLevelType.info -> Log.i(TAG, "log " + logString)
            LogLevelType.warn -> Log.w(TAG, "log " + logString)
            LogLevelType.error -> Log.e(TAG, "log " + logString)
            LogLevelType.fatal -> Log.e(TAG, "log " + logString)
            else -> Log.e(TAG, "log " + logString)
        }
        if (additionalInfo == null || additionalInfo.isEmpty()) {
            return
        }

        // Iterates a copy so a listener that adds or removes listeners during its callback does
        // not modify the list being looped over.
        val loggingListeners = ArrayList<ILoggingDelegate>()
        loggingListeners.addAll(listeners)

        for(loggingDelegate in loggingListeners){
            loggingDelegate.log(logLevel, message, additionalInfo)
        }
    }

    private fun logToSplunk(logLevel: LogLevelType?, message: String?, additionalInfo: MutableMap<String, Any>){
        // Each additionalInfo entry becomes a property, including splunkLog itself, and message
        // and logLevel are added after them; a null level adds a null logLevel.
        val event = Event(TAG)

        for(entry in additionalInfo.entries){
            event.addProp(entry.key, entry.value)
        }
        event.addProp("message", message)
        event.addProp("logLevel", logLevel?.name)

        Reporter.getInstance(context).reportEvent(event)

    }

    fun addListener(listener: ILoggingDelegate) {
        listeners.add(listener)
    }

    fun removeListener(listener: ILoggingDelegate) {
        listeners.remove(listener)
    }

    companion object {

        private val listeners = ArrayList<ILoggingDelegate>()
        @Volatile private var instance: LoggingDelegate? = null

        /**
         * Later calls return the first instance and ignore their context.
         */
        fun getInstance(context: Context): LoggingDelegate =
                instance ?: synchronized(this) {
                    instance ?: LoggingDelegate(context).also { instance = it }
                }
    }
}
