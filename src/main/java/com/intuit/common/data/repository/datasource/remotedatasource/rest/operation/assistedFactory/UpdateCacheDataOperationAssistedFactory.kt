/*
 * Builds a storage operation that carries the given BillersResponse.
 */
package com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory

import com.intuit.datalayer.operations.StorageOperation
import com.intuit.shared.model.BillersResponse

interface UpdateCacheDataOperationAssistedFactory {
    fun create(billersResponse: BillersResponse): StorageOperation<BillersResponse>
}
