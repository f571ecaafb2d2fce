/*
 * Provides the injectable operation that fetches the subscriptions list as a BillersResponse,
 * extending AbstractFetchBillersOperation with the request type and Gson. Unlike the screen-data,
 * POST and PATCH operations, it takes no biller id. It is therefore created directly by injection
 * rather than through an assisted factory, and it is passed as is to the remote data source.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation

import com.google.gson.Gson
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.AbstractFetchBillersOperation
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.BillersResponse
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager
import com.intuit.subscriptioncancellation.di.SubscriptionsListServiceRequestTypeQualifier
import javax.inject.Inject

/**
 * Fetch billers operation class
 */
class FetchSubscriptionsOperation @Inject constructor(
    @param:SubscriptionsListServiceRequestTypeQualifier serviceRequestType: String,
    endpointConfigurationManager: SubscriptionCancellationEndpointConfigurationManager,
    subscriptionsListDataIdentifier: SubscriptionsListDataIdentifier,
    gson: Gson
) : AbstractFetchBillersOperation(serviceRequestType, gson) {
    private val dataIdentifierValue: DataIdentifier<BillersResponse>
    private val desiredRetrofitClientValue: String

    override val dataIdentifier: DataIdentifier<BillersResponse> get() {
        return dataIdentifierValue
    }

    override val desiredRetrofitClient: String get() {
        return desiredRetrofitClientValue
    }

    /**
     * Both values are captured once at construction, and the getters above only return them, so
     * the endpoint id is not read again for each request.
     */
    init {
        dataIdentifierValue=subscriptionsListDataIdentifier
        desiredRetrofitClientValue = endpointConfigurationManager.getEndpointId()
    }

}
