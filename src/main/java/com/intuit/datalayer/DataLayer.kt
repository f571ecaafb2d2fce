/*
 * Singleton entry point for data layer work. It holds the in-memory DataStore, a shared Gson and
 * one single-threaded executor, and clears or closes the cache and database through
 * DatabaseHelper. Persistence calls do nothing when DatabaseHelper.getInstance() yields null.
 * Operations run by receiving this object, so all share one store and executor.
 */
package com.intuit.datalayer

import com.google.gson.Gson
import com.intuit.appshellwidgetinterface.sandbox.IDataLayerInterface
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStore
import com.intuit.datalayer.operations.DataLayerOperation
import com.intuit.datalayer.persistence.DatabaseHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher

object DataLayer: IDataLayerInterface {

    internal var dataStore = DataStore()

    val gson = Gson()

    // Single-threaded executor that serializes data layer work
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Each read wraps the same executor in a new dispatcher, so coroutines on any of them still
     * run one at a time.
     */
    val executorDispatcher: CoroutineContext
        get() = executor.asCoroutineDispatcher()

    suspend fun clearLocalCache() {
        this.dataStore.clearStore()
    }

    suspend fun clearPersistence() {
        val databaseHelper = DatabaseHelper.getInstance() ?: return
        databaseHelper.clearDatabaseTable()
    }

    /**
     * Both flags default to false, so a call without them clears nothing; cache and persisted data
     * are cleared independently.
     */
    suspend fun <DataType> clearIdentifierData(dataIdentifier: DataIdentifier<DataType>, clearCache: Boolean = false, clearPersistedData: Boolean = false) {
        if (clearCache) {
            this.dataStore.clearStoreIdentifier(dataIdentifier)
        }
        if (clearPersistedData) {
            // A missing helper ends the call here, after any cache clearing already happened.
            val databaseHelper = DatabaseHelper.getInstance() ?: return
            databaseHelper.clearDatabaseIdentifier(dataIdentifier.uniqueIdentifier)
        }
    }

    suspend fun closeDatabase() {
        val databaseHelper = DatabaseHelper.getInstance() ?: return
        databaseHelper.close()
    }

    fun closeSingleExecutor() {
        executor.shutdown()
        try {
            // Graceful shutdown gets 20 seconds, then running tasks are interrupted and another 20
            // allowed, so this can block about 40 seconds.
            if (!executor.awaitTermination(20, TimeUnit.SECONDS)) {
                executor.shutdownNow()
                if (!executor.awaitTermination(20, TimeUnit.SECONDS)) {
                    DataLayerConfigManager.logger?.log(LogLevelType.error, "executor failed to terminate within time")
                }
            }
        } catch (ie: InterruptedException) {
            executor.shutdownNow()
            // Restores the interrupt flag so callers still see the interruption.
            Thread.currentThread().interrupt()
        }
    }

    suspend fun clearAllStorage() {
        this.clearLocalCache()
        this.clearPersistence()
    }

    suspend fun <DataType, Result, OperationType: DataLayerOperation<DataType, Result>> perform(operation: OperationType): Result {
        return operation.perform(this)
    }
}
