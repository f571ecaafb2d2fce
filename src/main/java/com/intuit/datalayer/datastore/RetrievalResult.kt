/*
 * Pairs the data state from a retrieval with the optional outcomes of its local cache and
 * persistence lookups, all held as mutable properties.
 */
package com.intuit.datalayer.datastore

import com.intuit.datalayer.utils.DataState

/**
 * @suppress
 */
public class RetrievalResult<DataType> {
    public var data: DataState<DataType>
    public var localCacheRetrievalResult: RetrievalAttemptStatus<DataType>? = null
    public var persistenceRetrievalResult: RetrievalAttemptStatus<DataType>? = null

    /**
     * Only data is required; an attempt status that is left out stays null, which is a different
     * value from an explicit Skipped status.
     */
    public constructor(
        data: DataState<DataType>,
        localCacheRetrievalResult: RetrievalAttemptStatus<DataType>? = null,
        persistenceRetrievalResult: RetrievalAttemptStatus<DataType>? = null,
    ) {
        this.data = data
        this.localCacheRetrievalResult = localCacheRetrievalResult
        this.persistenceRetrievalResult = persistenceRetrievalResult
    }
}
