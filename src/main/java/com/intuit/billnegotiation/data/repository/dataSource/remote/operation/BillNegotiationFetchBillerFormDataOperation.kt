/*
 * Describes the remote request that fetches the form data for one biller as a JsonElement. Dagger
 * supplies the request type, endpoint manager and data identifier. The billerId is given per call
 * through the assisted factory and passed to AbstractFetchScreenDataOperation together with the
 * request type.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation

import com.google.gson.JsonElement
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationFormDataIdentifier
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager
import com.intuit.billnegotiation.di.BillNegotiationServiceRequestTypeQualifier
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.AbstractFetchScreenDataOperation
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class BillNegotiationFetchBillerFormDataOperation @AssistedInject constructor(
    @BillNegotiationServiceRequestTypeQualifier serviceRequestType: String,
    endpointConfigurationManager: BillNegotiationEndpointConfigurationManager,
    billerFormDataIdentifier: BillNegotiationFormDataIdentifier,
    @Assisted billerId: Long
) : AbstractFetchScreenDataOperation(serviceRequestType, billerId) {
    /**
     * The identifier and client id are captured once at construction, and the overriding getters
     * below only return these stored values.
     */
    private val dataIdentifierValue: DataIdentifier<JsonElement> =
        billerFormDataIdentifier

    private val desiredRetrofitClientValue: String = endpointConfigurationManager.getEndpointId()
    override val dataIdentifier: DataIdentifier<JsonElement> get() {
        return dataIdentifierValue
    }

    override val desiredRetrofitClient: String get() {
        return desiredRetrofitClientValue
    }
}
