/*
 * Holds process-wide data-layer and sandbox references and clears stored data in the background.
 * setup() must run before clearStorage(), because reading the lateinit dataRepository earlier
 * throws.
 */
package com.lorlemex.sweepstakes.data.datalayer

import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppSandbox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Holds the data layer and sandbox used by the sweepstakes feature.
 */
object SweepstakesRepositoryManager {
    lateinit var dataRepository: DataLayer

    var sandbox: AppSandbox? = null

    /**
     * A supervisor job keeps one failed clear from cancelling the scope, so later clears can still
     * launch.
     */
    private val job = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    fun setup() {
        dataRepository = DataLayer
    }

    fun initialize(sandbox: AppSandbox) {
        this.sandbox = sandbox

    }

    val databasePrimaryKey: String
        get() = "sweepstakes_db_id"


    /**
     * Returns immediately. The wipe runs later on the IO dispatcher.
     */
    fun clearStorage() {
        ioScope.launch {
            dataRepository.clearAllStorage()
        }
    }
}
