/*
 * Keeps one shared data-layer handle and clears its storage on a background IO coroutine, so
 * clearStorage returns before the clear finishes; setup must run before clearStorage.
 */
package com.lorlemex.core

import com.intuit.datalayer.DataLayer
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object MintRepositoryManager {
    /**
     * A failed clear won't cancel this supervisor scope, so later launches still run.
     */
    private val job: CompletableJob = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    lateinit var dataRepository: DataLayer
    fun setup() {
        dataRepository = DataLayer
    }

    fun clearStorage() {
        ioScope.launch {
            dataRepository.clearAllStorage()
        }
    }
}
