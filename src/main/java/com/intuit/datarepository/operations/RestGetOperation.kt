/*
 * Adapts REST GET calls to the data repository's retrieval contract, with errors typed as
 * DataLayerError. A refresh goes to the inherited executeRestCall, and cache checks reuse the
 * DataRetrievalOperation default.
 */
package com.intuit.datarepository.operations

import com.intuit.datarepository.DataRepository
import com.intuit.datarepository.operations.privateops.CheckCacheResult
import com.intuit.datarepository.operations.privateops.DataRetrievalOperation
import com.intuit.datarepository.operations.privateops.RestOperation
import com.intuit.datarepository.persistenceprovider.provider.RepositoryPersistenceProvider
import com.intuit.datarepository.repositorydatastore.RepositoryDataStore
import com.intuit.datarepository.utils.DataLayerError
import com.intuit.datarepository.utils.GenericResult

/**
 * Interface for adopting getting rest calls for data repository.
 */
interface RestGetOperation<RetrofitResponseType : Any, RepositoryDataType : Any> :
    DataRetrievalOperation<RepositoryDataType, DataLayerError>,
    RestOperation<RetrofitResponseType, RepositoryDataType> {
    override suspend fun executeRefresh(
        dataRepository: DataRepository,
        completion: suspend (result: GenericResult<RepositoryDataType, DataLayerError>) -> Unit,
    ) {
        // The completion is forwarded as is, so success or DataLayerError comes straight from
        // executeRestCall.
        executeRestCall(dataRepository, completion)
    }

    override suspend fun checkCache(
        dataStore: RepositoryDataStore,
        persistenceProvider: RepositoryPersistenceProvider?,
        completion: suspend (result: CheckCacheResult<RepositoryDataType>) -> Unit,
    ) {
        // Names DataRetrievalOperation explicitly so its checkCache implementation is the one
        // used.
        super<DataRetrievalOperation>.checkCache(dataStore, persistenceProvider, completion)
    }
}
