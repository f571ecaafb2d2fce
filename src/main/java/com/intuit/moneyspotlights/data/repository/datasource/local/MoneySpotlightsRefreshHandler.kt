/*
 * Keeps a single cache-clearing callback and registers one shared refresh listener with
 * LegacyDataRefreshHandler. When that handler fires refreshData, the listener launches clearCache
 * on the IO dispatcher.
 */
package com.intuit.moneyspotlights.data.repository.datasource.local

import androidx.annotation.VisibleForTesting
import com.lorlemex.data.IRefreshListener
import com.lorlemex.data.LegacyDataRefreshHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MoneySpotlightsRefreshHandler {
    private var onClear: IClearMoneySpotlightsCache? = null
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val refreshListener = object : IRefreshListener {
        override fun refreshData() {
            // refreshData is not suspending, so clearCache runs in a new IO scope and is not
            // awaited; nothing happens if no callback was set.
            CoroutineScope(Dispatchers.IO).launch {
                onClear?.clearCache()
            }
        }
    }

    fun addDataRefreshListener(onClear: IClearMoneySpotlightsCache) {
        // Only the first callback is kept, and later callbacks passed in are ignored.
        if (this.onClear == null) {
            this.onClear = onClear
        }
        // Each call removes and then re-adds the same refreshListener instance.
        LegacyDataRefreshHandler.removeListener(refreshListener)
        LegacyDataRefreshHandler.addListener(refreshListener)
    }

    interface IClearMoneySpotlightsCache {
        suspend fun clearCache()
    }
}
