/*
 * Lets Dagger generate a factory for this feature's post operation, where the caller supplies the
 * request body and billerId and Dagger injects the rest.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory

import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationPostBillerOperation
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory.PostBillerDataOperationAssistedFactory
import dagger.assisted.AssistedFactory

@AssistedFactory
interface BillNegotiationPostBillerDataOperationAssistedFactory:
    PostBillerDataOperationAssistedFactory {
    /**
     * Overrides create with a narrower return type than the shared factory.
     */
    override fun create(body: String, billerId: Long): BillNegotiationPostBillerOperation
}
