/*
 * Dagger-generated assisted factory that specialises the shared patch-biller factory, so that
 * create(body, billerId) builds the subscription-cancellation patch operation from runtime
 * arguments rather than injected ones.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory

import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory.PatchBillerDataOperationAssistedFactory
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPatchBillerDataOperation
import dagger.assisted.AssistedFactory

@AssistedFactory
interface SubscriptionCancellationPatchBillerDataOperationAssistedFactory: PatchBillerDataOperationAssistedFactory {
    /**
     * Both parameters come from the caller, and Dagger supplies the operation's other constructor
     * dependencies.
     */
    override fun create(body: String, billerId: Long): SubscriptionCancellationPatchBillerDataOperation
}
