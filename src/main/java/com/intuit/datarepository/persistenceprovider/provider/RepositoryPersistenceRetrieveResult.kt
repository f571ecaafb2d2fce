/*
 * Four outcomes of a retrieve: fresh or expired data with its JSON, nothing found, or a failure
 * with an optional error.
 */
package com.intuit.datarepository.persistenceprovider.provider

sealed class RepositoryPersistenceRetrieveResult {
    class Retrieved(val data: String) : RepositoryPersistenceRetrieveResult()
    class Expired(val data: String) : RepositoryPersistenceRetrieveResult()
    class DataNotFound : RepositoryPersistenceRetrieveResult()
    class Failure(val error: Error?) : RepositoryPersistenceRetrieveResult()
}
