/*
 * Persists JSON strings in a local database, keyed by each data identifier's uniqueIdentifier,
 * with an expiration time derived from the caller's policy. store writes a row and reports success
 * or failure through its callback. retrieve reads the first matching row and reports it as
 * retrieved, expired or not found by comparing the stored time with the clock. All DAO calls share
 * one database handle obtained at construction.
 */
package com.intuit.datarepository.persistenceprovider.provider

import android.app.Application
import com.intuit.datarepository.clientinterfaces.RepositoryDataIdentifier
import com.intuit.datarepository.operations.privateops.PersistenceExpirationPolicy
import com.intuit.datarepository.persistenceprovider.v1.PersistenceDatabase
import com.intuit.datarepository.persistenceprovider.v1.PersistenceEntry

class PersistenceProviderV1(override val application: Application) :
    RepositoryPersistenceProvider {
    companion object {
        /**
         * constant indicating that an item has no expiration
         */
        const val NO_EXPIRATION = Long.MIN_VALUE
    }

    private val database = PersistenceDatabase.getDatabase(application)

    /**
     * based on the policy, return the time at which an expiration should occur, or
     * PersistenceProviderV1.NO_EXPIRATION if the policy indicated that the item should not expire.
     */
    private fun calculateExpirationDate(expirationPolicy: PersistenceExpirationPolicy): Long {
        // Example: currentTimeMillis 1000 with timeToLiveMillis 500 gives 1500; the start time
        // comes from the policy, not from the clock here.
        return when (expirationPolicy) {
            is PersistenceExpirationPolicy.Never -> {
                NO_EXPIRATION
            }

            is PersistenceExpirationPolicy.TimeToLive -> {
                expirationPolicy.currentTimeMillis + expirationPolicy.timeToLiveMillis
            }
        }
    }

    override fun <DataType, DataIdentifier : RepositoryDataIdentifier<DataType>> store(
        json: String,
        dataIdentifier: DataIdentifier,
        expirationPolicy: PersistenceExpirationPolicy,
        completion: (RepositoryPersistenceStoreResult) -> Unit
    ) {
        try {
            val id = database.persistenceDao().insert(
                PersistenceEntry(
                    dataIdentifier.uniqueIdentifier, json, calculateExpirationDate(
                        expirationPolicy
                    )
                )
            )

            // An insert id of 0 is reported as failure, and any other id counts as success; thrown
            // exceptions become a Failure carrying their message.
            if (id == 0L) {
                completion(RepositoryPersistenceStoreResult.Failure(Error("no entries updated")))
            } else {
                completion(RepositoryPersistenceStoreResult.Success())
            }
        } catch (e: Exception) {
            completion(RepositoryPersistenceStoreResult.Failure(Error(e.message)))
        }

    }

    private fun isExpired(expirationDate: Long): Boolean {
        return if (expirationDate == NO_EXPIRATION) {
            false
        } else {
            // The comparison is strictly greater: with an expiration of 1500, a read at 1500 is
            // still fresh and one at 1501 is expired.
            System.currentTimeMillis() > expirationDate
        }
    }

    override suspend fun <DataType, DataIdentifier : RepositoryDataIdentifier<DataType>> retrieve(
        dataIdentifier: DataIdentifier,
        completion: suspend (RepositoryPersistenceRetrieveResult) -> Unit
    ) {
        try {
            val data = database.persistenceDao().getData(dataIdentifier.uniqueIdentifier)

            // Only the first row is used, and an empty result falls through to DataNotFound;
            // expired rows still hand back their JSON.
            data.getOrNull(0)?.let { dataPacket ->

                if (isExpired(dataPacket.expirationDate)) {
                    completion(RepositoryPersistenceRetrieveResult.Expired(dataPacket.responseJson))
                } else {
                    completion(RepositoryPersistenceRetrieveResult.Retrieved(dataPacket.responseJson))
                }
            } ?: run {
                completion(RepositoryPersistenceRetrieveResult.DataNotFound())
            }
        } catch (e: Exception) {
            completion(RepositoryPersistenceRetrieveResult.Failure(Error(e.message)))
        }
    }

    override fun clearCache(completion: () -> Unit) {
        // This call is not wrapped in try, so an exception skips completion and reaches the
        // caller.
        database.persistenceDao().nukeTable()
        completion()
    }


}
