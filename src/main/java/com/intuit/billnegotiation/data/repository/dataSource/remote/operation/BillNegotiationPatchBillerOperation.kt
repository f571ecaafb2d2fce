/*
 * Describes the patch request for one biller, which yields a Biller. The billerId and postBody
 * come per call through the assisted factory, and the rest comes from Dagger. It uses the
 * request-type-path qualifier rather than the service request type used by the fetch operations.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation

import com.google.gson.Gson
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationPatchDataIdentifier
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager
import com.intuit.billnegotiation.di.BillNegotiationRequestTypePathQualifier
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.AbstractPatchBillerOperation
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.Biller
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class BillNegotiationPatchBillerOperation @AssistedInject constructor(
    @BillNegotiationRequestTypePathQualifier serviceRequestType: String,
    endpointConfigurationManagerV2: BillNegotiationEndpointConfigurationManager,
    billNegotiationPatchDataIdentifier: BillNegotiationPatchDataIdentifier,
    @Assisted billerId: Long,
    @Assisted postBody: String,
    gson: Gson
) : AbstractPatchBillerOperation(serviceRequestType, billerId, postBody, gson) {
    private val dataIdentifierValue: DataIdentifier<Biller> =
        billNegotiationPatchDataIdentifier

    private val desiredRetrofitClientValue: String = endpointConfigurationManagerV2.getEndpointId()

    override val dataIdentifier: DataIdentifier<Biller> get() {
        return dataIdentifierValue
    }

    override val desiredRetrofitClient: String get() {
        return desiredRetrofitClientValue
    }
}
