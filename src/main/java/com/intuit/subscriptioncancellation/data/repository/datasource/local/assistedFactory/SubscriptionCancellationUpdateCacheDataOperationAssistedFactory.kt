/*
 * Dagger generates this factory's implementation. It builds update-cache operations for a given
 * BillersResponse and injects the remaining constructor arguments itself.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.local.assistedFactory

import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory.UpdateCacheDataOperationAssistedFactory
import com.intuit.shared.model.BillersResponse
import com.intuit.subscriptioncancellation.data.repository.datasource.local.operation.SubscriptionCancellationUpdateCacheDataOperation

import dagger.assisted.AssistedFactory

@AssistedFactory
interface SubscriptionCancellationUpdateCacheDataOperationAssistedFactory :
    UpdateCacheDataOperationAssistedFactory {
    /**
     * Narrows the inherited return type, so callers get the subscription-specific storage
     * operation.
     */
    override fun create(billersResponse: BillersResponse): SubscriptionCancellationUpdateCacheDataOperation
}
