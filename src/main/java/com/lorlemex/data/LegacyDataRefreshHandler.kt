/*
 * Process-wide registry of refresh listeners; notifyListeners calls each registered listener in
 * turn on the calling thread.
 */
package com.lorlemex.data

import com.intuit.service.Log
import java.util.Collections

object LegacyDataRefreshHandler {

    val TAG = LegacyDataRefreshHandler::class.java.simpleName

    private val listeners: MutableList<IRefreshListener> = Collections.synchronizedList(ArrayList())

    fun addListener(listener: IRefreshListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IRefreshListener) {
        listeners.remove(listener)
    }

    fun notifyListeners() {
        // Copying the list under its lock lets listeners add or remove listeners mid-notification
        // safely.
        synchronized(listeners) { listeners.toList() }.forEach {
            try {
                it.refreshData()
            } catch (e: Throwable) {
                Log.w(TAG, e.message, e)
            }
        }
    }
}
