/*
 * Describes the post request that submits data for one biller and yields a Biller, in the same way
 * as the patch operation. The billerId and postBody arrive through the assisted factory and the
 * rest from Dagger. All of them are handed to AbstractPostBillerOperation together with the shared
 * Gson.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation

import com.google.gson.Gson
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationPostDataIdentifier
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager
import com.intuit.billnegotiation.di.BillNegotiationRequestTypePathQualifier
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.AbstractPostBillerOperation
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.Biller
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class BillNegotiationPostBillerOperation @AssistedInject constructor(
    @BillNegotiationRequestTypePathQualifier serviceRequestType: String,
    endpointConfigurationManagerV2: BillNegotiationEndpointConfigurationManager,
    billNegotiationPostDataIdentifier: BillNegotiationPostDataIdentifier,
    @Assisted billerId: Long,
    @Assisted postBody: String,
    gson: Gson
) : AbstractPostBillerOperation(serviceRequestType, billerId, postBody, gson) {
    /**
     * The getter's type is inferred from dataIdentifierValue. Because the getter reads the field
     * on each access, declaring the fields below it does no harm once construction has finished.
     */
    override val dataIdentifier get() =
        dataIdentifierValue

    override val desiredRetrofitClient get() =
        desiredRetrofitClientValue

    private val dataIdentifierValue: DataIdentifier<Biller> =
        billNegotiationPostDataIdentifier

    private val desiredRetrofitClientValue: String = endpointConfigurationManagerV2.getEndpointId()
}
