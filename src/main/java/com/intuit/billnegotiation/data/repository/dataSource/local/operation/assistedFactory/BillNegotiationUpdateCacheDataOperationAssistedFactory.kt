/*
 * Declares the Dagger assisted factory that builds an UpdateCacheDataOperation from a
 * BillersResponse given at call time. It narrows the shared factory's create method to return this
 * feature's operation type.
 */
package com.intuit.billnegotiation.data.repository.dataSource.local.operation.assistedFactory

import com.intuit.billnegotiation.data.repository.dataSource.local.operation.UpdateCacheDataOperation
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory.UpdateCacheDataOperationAssistedFactory
import com.intuit.shared.model.BillersResponse
import dagger.assisted.AssistedFactory

@AssistedFactory
interface BillNegotiationUpdateCacheDataOperationAssistedFactory :
    UpdateCacheDataOperationAssistedFactory {
    override fun create(billersResponse: BillersResponse): UpdateCacheDataOperation
}
