package com.lorlemex.data.service

/*
 * This interface is used to register with LegacyDataRefreshHandler to be notified when we want
 * to refresh the data specifically for legacy.
 */
interface IRefreshListener {
    /**
     * Java callers must handle this. LegacyDataRefreshHandler catches it along with every other
     * Throwable.
     */
    @Throws(InterruptedException::class)
    fun refreshData()
}
