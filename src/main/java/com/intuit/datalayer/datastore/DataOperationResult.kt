/*
 * Bundles a data state with the outcomes of storing to and retrieving from persistence and the
 * local cache; every field is mutable and starts null.
 */
package com.intuit.datalayer.datastore

import com.intuit.datalayer.utils.DataState

class DataOperationResult<DataType>(
    var data: DataState<DataType>? = null,
    var persistenceStorageResult: StorageAttemptStatus? = null,
    var persistenceRetrievalResult: RetrievalAttemptStatus<DataType>? = null,
    var localCacheStorageResult: StorageAttemptStatus? = null,
    var localCacheRetrievalResult: RetrievalAttemptStatus<DataType>? = null
)
