/*
 * Describes one read of the biller list as three values: which key to use, which retrieval policy
 * applies and which class the result is built as. It holds no other state.
 */
package com.intuit.billnegotiation.data.repository.dataSource.local.operation

import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationListDataIdentifier
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.shared.model.BillersResponse
import javax.inject.Inject

class RetrieveBillersDataOperation @Inject constructor(billNegotiationListDataIdentifier: BillNegotiationListDataIdentifier) :
    RetrievalOperation<BillersResponse> {

    /**
     * Uses the same list key as UpdateCacheDataOperation, so reads and cache writes address one
     * entry.
     */
    override val dataIdentifier: DataIdentifier<BillersResponse> = billNegotiationListDataIdentifier
    override val retrievalPolicy: DataRetrievalPolicy = DataRetrievalPolicy.PersistenceFirst()
    /**
     * Hands back the Java class object, giving the data layer a runtime type that generic erasure
     * would otherwise hide.
     */
    override val dataTypeClass: Class<BillersResponse>
        get() = BillersResponse::class.java
}
