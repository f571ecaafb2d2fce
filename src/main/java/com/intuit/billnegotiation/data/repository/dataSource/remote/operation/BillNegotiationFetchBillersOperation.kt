/*
 * Describes the remote request that fetches the bill negotiation biller list as a BillersResponse.
 * Unlike the per-biller operations, it takes no call-time arguments, so it is built with plain
 * @Inject. The shared Gson is handed to AbstractFetchBillersOperation.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation

import com.google.gson.Gson
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationListDataIdentifier
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager
import com.intuit.billnegotiation.di.BillNegotiationServiceRequestTypeQualifier
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.AbstractFetchBillersOperation
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.BillersResponse
import javax.inject.Inject

class BillNegotiationFetchBillersOperation @Inject constructor(
    @BillNegotiationServiceRequestTypeQualifier serviceRequestType: String,
    endpointConfigurationManager: BillNegotiationEndpointConfigurationManager,
    billNegotiationListDataIdentifier: BillNegotiationListDataIdentifier,
    gson: Gson
) : AbstractFetchBillersOperation(serviceRequestType, gson) {

    private val dataIdentifierValue: DataIdentifier<BillersResponse> =
        billNegotiationListDataIdentifier

    /**
     * Calls getEndpointId once when the instance is built, and the getter below returns that
     * stored string.
     */
    private val desiredRetrofitClientValue: String = endpointConfigurationManager.getEndpointId()

    override val dataIdentifier: DataIdentifier<BillersResponse> get() {
        return dataIdentifierValue
    }

    override val desiredRetrofitClient: String get() {
        return desiredRetrofitClientValue
    }
}
