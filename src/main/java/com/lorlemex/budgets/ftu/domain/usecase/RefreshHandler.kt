/*
 * Process-wide registry of refresh listeners. All three methods hold the same lock, so adding,
 * removing and notifying never overlap across threads, and each notify call reaches every listener
 * registered at that moment.
 */
package com.lorlemex.budgets.ftu.domain.usecase

import com.lorlemex.budgets.ftu.domain.usecase.budget.IRefreshHandler

object RefreshHandler : IRefreshHandler {

    override fun addListener(listener: IRefreshHandler.IListener): Unit =
        synchronized(lock) {
            listeners.add(listener)
        }

    override fun removeListener(listener: IRefreshHandler.IListener): Unit =
        synchronized(lock) {
            listeners.remove(listener)
        }

    override fun notifyListeners() =
        synchronized(lock) {
            listeners.forEach { listener ->
                listener.onDataRefreshed()
            }
        }

    /**
     * Because this is a set, registering the same listener twice keeps one entry, so it is
     * notified once per call.
     */
    private val listeners = mutableSetOf<IRefreshHandler.IListener>()
    private val lock = Any()
}
