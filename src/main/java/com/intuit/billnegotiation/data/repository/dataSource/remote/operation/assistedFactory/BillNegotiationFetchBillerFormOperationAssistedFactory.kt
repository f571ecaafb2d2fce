/*
 * Lets Dagger generate a factory for this feature's biller-form fetch operation, where the caller
 * supplies billerId and Dagger injects every other dependency.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory

import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationFetchBillerFormDataOperation
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory.FetchBillerFormOperationAssistedFactory
import dagger.assisted.AssistedFactory

@AssistedFactory
interface BillNegotiationFetchBillerFormOperationAssistedFactory:
    FetchBillerFormOperationAssistedFactory {
    /**
     * Narrows the return type of the inherited create to this feature's operation.
     */
    override fun create(billerId: Long): BillNegotiationFetchBillerFormDataOperation
}
