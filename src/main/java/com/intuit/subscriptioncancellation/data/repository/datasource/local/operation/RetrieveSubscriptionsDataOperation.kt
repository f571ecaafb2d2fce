/*
 * Describes how the data layer reads the subscriptions list: the key to look up, the class to
 * deserialize into, and a persistence-first retrieval policy.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.local.operation

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.shared.model.BillersResponse
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionsListDataIdentifier

import javax.inject.Inject

class RetrieveSubscriptionsDataOperation @Inject constructor(
    subscriptionsListDataIdentifier: SubscriptionsListDataIdentifier
) : RetrievalOperation<BillersResponse> {

    /**
     * Uses the same identifier as SubscriptionCancellationUpdateCacheDataOperation, so reads here
     * find what that operation stores.
     */
    override val dataIdentifier: DataIdentifier<BillersResponse> = subscriptionsListDataIdentifier

    override val dataTypeClass: Class<BillersResponse>
        get() = BillersResponse::class.java

    override val retrievalPolicy: DataRetrievalPolicy = DataRetrievalPolicy.PersistenceFirst()
}
