/*
 * Passes bulk transaction updates straight to the injected remote data source and returns its
 * DataResource unchanged, with no caching, retry or mapping at this layer.
 */
package com.lorlemex.core.bulkUpdate.data.repository

import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody
import com.lorlemex.core.bulkUpdate.data.model.ListOfTxnIdAndStatus
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.IDataSource
import com.lorlemex.data.DataResource
import javax.inject.Inject

class BulkUpdateRepository @Inject constructor(private val remoteDataSource: IDataSource) :
    IBulkUpdateRepository {

    override suspend fun bulkUpdateTransactions(bulkUpdateRequestBody: BulkUpdateRequestBody): DataResource<ListOfTxnIdAndStatus> {
        return remoteDataSource.bulkUpdateTransactions(bulkUpdateRequestBody)
    }
}
