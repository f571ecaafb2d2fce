package com.lorlemex.app

import com.lorlemex.budgets.ftu.di.FtuComponent
import com.lorlemex.data.IRefreshListener
import com.lorlemex.data.LegacyDataRefreshHandler
import kotlinx.coroutines.runBlocking

/**
 * Runs the budgets revamp FTU refresh use case whenever the legacy data is refreshed.
 */
object BudgetsRevampRefreshHandler {

    private lateinit var ftuContainer: FtuComponent

    fun init(
        ftuContainer: FtuComponent,
    ) {
        // Set the container before registering: the listener reads it on every refresh, and a
        // refresh before init throws.
        this.ftuContainer = ftuContainer
        LegacyDataRefreshHandler.addListener(refreshListener)
    }

    private val refreshListener = object : IRefreshListener {
        // Blocks the refreshing thread until the use case finishes.
        override fun refreshData(): Unit = runBlocking {
            ftuContainer.refreshUseCase()
        }
    }
}
