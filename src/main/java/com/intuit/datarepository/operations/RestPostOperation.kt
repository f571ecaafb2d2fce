/*
 * Runs a REST call for a repository operation and hands its success-or-error result to the caller.
 * After a success, it writes the returned data back into the cache.
 */
package com.intuit.datarepository.operations

import com.intuit.datarepository.DataRepository
import com.intuit.datarepository.operations.privateops.BaseCacheOperation
import com.intuit.datarepository.operations.privateops.RepositoryOperation
import com.intuit.datarepository.operations.privateops.RestOperation
import com.intuit.datarepository.utils.DataLayerError
import com.intuit.datarepository.utils.GenericResult

internal interface RestPostOperation<RetrofitResponseType, RepositoryDataType: Any> : RestOperation<RetrofitResponseType, RepositoryDataType> , BaseCacheOperation<RepositoryDataType>, RepositoryOperation<GenericResult<RepositoryDataType?, DataLayerError>> {
    override suspend fun perform(
        repository: DataRepository,
        completion: (GenericResult<RepositoryDataType?, DataLayerError>) -> Unit
    ) {
        // The REST result reaches completion unchanged, with no cache work done here.
        executeRestCall(repository) { completion(it) }
    }

    override fun updateInvalidatedRepositoryData(dataRepository: DataRepository, completionResponse: GenericResult<RepositoryDataType?, DataLayerError>, completion: () -> Unit) {

        // A success stores its possibly null value under dataIdentifier with
        // refreshedStoragePolicy, and completion is passed on to updateCache. A failure leaves the
        // cache as it is and calls completion at once.
        when(completionResponse) {
            is GenericResult.Success -> updateCache(dataIdentifier, completionResponse.success, refreshedStoragePolicy, dataRepository, completion)
            is GenericResult.Failure -> completion()
        }
    }
}
