/*
 * Pairs a data state with local-cache and persistence storage outcomes, each skipped unless set.
 */
package com.intuit.datalayer.datastore

import com.intuit.datalayer.utils.DataState

class StorageResult<DataType>(
    var data: DataState<DataType>,
    var localCacheStorageResult: StorageAttemptStatus = StorageAttemptStatus.Skipped(),
    var persistenceStorageResult: StorageAttemptStatus = StorageAttemptStatus.Skipped()
)
