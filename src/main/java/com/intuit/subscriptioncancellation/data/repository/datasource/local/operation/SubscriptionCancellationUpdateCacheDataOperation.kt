/*
 * Describes a single write of one BillersResponse into the data layer under the subscriptions-list
 * identifier. Each instance carries its own payload, so a new one is built for every write through
 * the assisted factory.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.local.operation

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.StorageOperation
import com.intuit.shared.model.BillersResponse
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionsListDataIdentifier

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class SubscriptionCancellationUpdateCacheDataOperation @AssistedInject constructor(
    subscriptionsListDataIdentifier: SubscriptionsListDataIdentifier,
    @Assisted billers: BillersResponse
) : StorageOperation<BillersResponse> {

    override val dataIdentifier: DataIdentifier<BillersResponse> = subscriptionsListDataIdentifier

    override val dataToStore: BillersResponse = billers

    /**
     * Writes go to the local cache only, under the same key that
     * RetrieveSubscriptionsDataOperation reads.
     */
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()
}
