/*
 * Supplies the identifier for the subscriptions list, typed as BillersResponse, which the list
 * fetch operation uses. Its uniqueIdentifier is a constant assigned in init.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.BillersResponse
import javax.inject.Inject

/**
 * Billers data identifier class
 */
class SubscriptionsListDataIdentifier @Inject constructor() : DataIdentifier<BillersResponse> {
    override val uniqueIdentifier: String


    init {
        uniqueIdentifier = "RepositoryDataIdentifier.SubscriptionsList.Identifier"
    }
}
