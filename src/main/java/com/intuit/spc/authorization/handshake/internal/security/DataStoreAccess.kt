package com.intuit.spc.authorization.handshake.internal.security

import android.content.Context
import com.intuit.spc.authorization.handshake.internal.DataProtection
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.SecureDataException
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * This class consolidates actions around the on-device secure data store.
 */
internal open class DataStoreAccess<T : DataStoreTransaction>(
    context: Context,
    val dataProtection: DataProtection,
    private val transactionFactory: DataStoreTransactionFactory<T>,
) : CoroutineScope {
    private var cachedItems: Map<String, Any?>? = null
    /**
     * One thread runs every coroutine of this scope in submission order, so transactions never
     * overlap and cachedItems is only read or written on that thread.
     */
    override val coroutineContext: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    init {
        launch {
            try {
                dataProtection.initialize(context.getDir("Authorization", Context.MODE_PRIVATE))
            } catch (err: Throwable) {
                Logger.getInstance().log(err)
            }
        }
    }

    /**
     * Deletes all data in the data store
     */
    fun deleteAllDataAsync(): Job = launch {
        try {
            // A null cache makes the next transaction reload from storage.
            this@DataStoreAccess.cachedItems = null
            this@DataStoreAccess.dataProtection.deleteData()
        } catch (err: Throwable) {
            Logger.getInstance().log(err)
        }
    }

    /**
     * This function transfers data from another secure data store into this one.
     */
    fun transferDataFromAsync(sourceSecureData: DataStoreAccess<T>): Deferred<Unit> =
        sourceSecureData.async {
            // The copy runs on this store's queue, so it is ordered with this store's own
            // transactions, while the returned Deferred belongs to the source's scope.
            withContext(this@DataStoreAccess.coroutineContext) {
                // Copy the source store's items into this store and refresh the cache
                val sourceItems = sourceSecureData.dataProtection.loadDatastore()?.items
                val targetDataStore = dataProtection.loadDatastore()
                if (sourceItems != null && targetDataStore != null) {
                    targetDataStore.items = sourceItems
                    dataProtection.saveDatastore(targetDataStore)
                    cachedItems = sourceItems
                }
            }
        }

    /**
     * Runs a transaction and blocks the calling thread until it completes
     */
    fun <R> transactionBlocking(actions: (T.() -> R)): R {
        // Calling this from inside a transaction's actions would deadlock, because the single
        // queue thread would wait on work queued behind itself.
        return runBlocking { transactionAsync(actions).await() }
    }

    /**
     * Data Transactions are how data in the secure data store is managed. Transactions are
     * enqueued on a single thread queue so that they run one after another.
     *
     * @param actions A unit of work to be done on the extended data.
     * @return The value returned by the actions.
     */
    fun <R> transactionAsync(actions: T.() -> R): Deferred<R> = async {
        try {
            val cachedItems = cachedItems
            if (cachedItems == null) {
                val cryptDataStore = dataProtection.loadDatastore()
                val items = cryptDataStore?.items
                if (cryptDataStore != null && items != null) {
                    this@DataStoreAccess.cachedItems = items
                } else {
                    throw Exception("Failed to load datastore for cache")
                }
            }
            // Non-null here because it was either already cached or just assigned above.
            val transaction = transactionFactory.createTransaction(this@DataStoreAccess.cachedItems!!)
            val result = actions(transaction)
            if (transaction.wasDataModified) {
                val cryptDataStore = dataProtection.loadDatastore()
                if (cryptDataStore != null) {
                    cryptDataStore.items = HashMap(transaction.getData())
                    dataProtection.saveDatastore(cryptDataStore)
                    // The cache is replaced only after the save returns, so a failing save leaves
                    // it unchanged.
                    this@DataStoreAccess.cachedItems = transaction.getData()
                } else {
                    throw Exception("Failed to load datastore before save")
                }
            }
            result
        } catch (err: Throwable) {
            Logger.getInstance().log(err)
            // Every failure, including one thrown by actions, is logged and then rethrown wrapped,
            // so await() throws SecureDataException.
            throw SecureDataException(err.message, err)
        }
    }
}
