/*
 * Lets Dagger generate a factory for this feature's patch operation, where the caller supplies the
 * request body and billerId and Dagger injects the rest.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory

import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationPatchBillerOperation
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory.PatchBillerDataOperationAssistedFactory
import dagger.assisted.AssistedFactory

@AssistedFactory
interface BillNegotiationPatchBillerDateOperationAssistedFactory:
    PatchBillerDataOperationAssistedFactory {
    /**
     * Overrides create with a narrower return type than the shared factory.
     */
    override fun create(body: String, billerId: Long): BillNegotiationPatchBillerOperation
}
