/*
 * Defines the PATCH operation on one biller, which returns a Biller. The biller id and request
 * body string are supplied per use through an assisted factory. The path-qualified request type,
 * endpoint manager, PATCH data identifier and Gson come from injection.
 * AbstractPatchBillerOperation receives the type, id, body and Gson.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation

import com.google.gson.Gson
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.AbstractPatchBillerOperation
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.Biller
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager
import com.intuit.subscriptioncancellation.di.SubscriptionsRequestTypePathQualifier
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class SubscriptionCancellationPatchBillerDataOperation @AssistedInject constructor(
    @param:SubscriptionsRequestTypePathQualifier serviceRequestType: String,
    endpointConfigurationManager: SubscriptionCancellationEndpointConfigurationManager,
    subscriptionCancellationPatchDataIdentifier: SubscriptionCancellationPatchDataIdentifier,
    @Assisted billerId:Long, @Assisted postBody: String, gson: Gson
) : AbstractPatchBillerOperation(
    serviceRequestType,
    billerId, postBody,gson){


    private val dataIdentifierValue: DataIdentifier<Biller>
    private val desiredRetrofitClientValue: String

    /**
     * Using unique data identifiers for POST and PATCH requests
     */
    override val dataIdentifier: DataIdentifier<Biller> get() {
        return dataIdentifierValue
    }


    override val desiredRetrofitClient: String get() {
        return desiredRetrofitClientValue
    }


    /**
     * Uses the PATCH-specific identifier rather than the POST one, so the two Biller-typed
     * operations expose different uniqueIdentifier values even though they share the same endpoint
     * id.
     */
    init {

        this.dataIdentifierValue = subscriptionCancellationPatchDataIdentifier
        this.desiredRetrofitClientValue = endpointConfigurationManager.getEndpointId()

    }


}
