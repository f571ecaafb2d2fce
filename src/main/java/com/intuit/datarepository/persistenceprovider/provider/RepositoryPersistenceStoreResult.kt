/*
 * Outcome of a store call: success, or failure built from an optional error.
 */
package com.intuit.datarepository.persistenceprovider.provider

sealed class RepositoryPersistenceStoreResult {
    class Success : RepositoryPersistenceStoreResult()
    class Failure(error: Error?) : RepositoryPersistenceStoreResult()
}
