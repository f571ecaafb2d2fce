/*
 * Defines the POST operation on one biller, which returns a Biller. It mirrors the PATCH operation
 * apart from its base class and data identifier. The assisted factory supplies the biller id and
 * body string per use. Injection supplies the path-qualified request type, endpoint manager, POST
 * identifier and Gson, and AbstractPostBillerOperation receives the type, id, body and Gson in
 * that order.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation

import com.google.gson.Gson
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.AbstractPostBillerOperation
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.Biller
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager
import com.intuit.subscriptioncancellation.di.SubscriptionsRequestTypePathQualifier
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Post biller operation class.
 */
class SubscriptionCancellationPostBillerDataOperation @AssistedInject constructor(@param:SubscriptionsRequestTypePathQualifier serviceRequestType: String,
                                                                                  endpointConfigurationManager: SubscriptionCancellationEndpointConfigurationManager,
                                                                                  subscriptionCancellationPostDataIdentifier: SubscriptionCancellationPostDataIdentifier,
                                                                                  @Assisted billerId:Long,@Assisted postBody:String, gson: Gson) :AbstractPostBillerOperation(serviceRequestType, billerId, postBody, gson) {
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
     * Both fields must be assigned here because they are declared without initialisers. The POST
     * identifier keeps this operation's dataIdentifier distinct from the PATCH one, while the
     * endpoint id is shared.
     */
    init {
        this.dataIdentifierValue = subscriptionCancellationPostDataIdentifier
        this.desiredRetrofitClientValue = endpointConfigurationManager.getEndpointId()
    }
}
