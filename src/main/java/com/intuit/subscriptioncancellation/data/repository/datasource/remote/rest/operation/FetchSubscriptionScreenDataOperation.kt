/*
 * Builds the operation that fetches screen data for one biller, typed as a JSON element. The
 * biller id is supplied at creation through an assisted factory, while the request type, endpoint
 * manager and form data identifier come from injection. Both overridden properties are fixed in
 * init and are only returned afterwards.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation

import com.google.gson.JsonElement
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.AbstractFetchScreenDataOperation
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager
import com.intuit.subscriptioncancellation.di.SubscriptionsListServiceRequestTypeQualifier
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Takes the same request-type qualifier as the subscriptions list fetch, not the path qualifier
 * used by the POST and PATCH operations.
 */
class FetchSubscriptionScreenDataOperation @AssistedInject constructor(
    @param:SubscriptionsListServiceRequestTypeQualifier serviceRequestType: String,
    endpointConfigurationManager: SubscriptionCancellationEndpointConfigurationManager,
    subscriptionFormDataIdentifier: SubscriptionFormDataIdentifier,
   @Assisted billerId: Long
) : AbstractFetchScreenDataOperation(serviceRequestType, billerId)  {
    private val dataIdentifierValue: DataIdentifier<JsonElement>
    private val desiredRetrofitClientValue: String


    override val dataIdentifier: DataIdentifier<JsonElement> get() {
        return dataIdentifierValue
    }

    override val desiredRetrofitClient: String get() {
        return desiredRetrofitClientValue
    }

    /**
     * The endpoint id is read once here, so a later change in the manager's return value would not
     * reach an operation that is already built.
     */
    init {
        dataIdentifierValue = subscriptionFormDataIdentifier
        desiredRetrofitClientValue = endpointConfigurationManager.getEndpointId()
    }

}
