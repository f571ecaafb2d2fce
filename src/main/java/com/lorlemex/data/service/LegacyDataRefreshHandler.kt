package com.lorlemex.data.service

import com.intuit.service.Log
import java.util.ArrayList
import java.util.Collections

/*
 * Holds the registered legacy listeners and asks each of them to refresh its data when
 * notifyListeners is called. A failing listener is logged and does not stop the others.
 */
object LegacyDataRefreshHandler {

    val TAG: String = LegacyDataRefreshHandler::class.java.simpleName

    /**
     * The synchronized wrapper lets add and remove be called from several threads.
     */
    private val listeners: MutableList<IRefreshListener> =
        Collections.synchronizedList(ArrayList())

    fun addListener(listener: IRefreshListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IRefreshListener) {
        // Only the first match is removed, and add accepts duplicates. A listener added twice
        // stays registered once.
        listeners.remove(listener)
    }

    fun notifyListeners() {
        ArrayList(listeners).forEach { listener ->
            try {
                listener.refreshData()
            } catch (e: Throwable) {
                if (e is InterruptedException) Thread.currentThread().interrupt()
                Log.w(TAG, e.message, e)
            }
        }
    }
}
