/*
 * Dagger-generated assisted factory that specialises the shared post-biller factory, so that
 * create(body, billerId) builds the subscription-cancellation post operation from runtime
 * arguments rather than injected ones.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory

import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory.PostBillerDataOperationAssistedFactory
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPostBillerDataOperation
import dagger.assisted.AssistedFactory

@AssistedFactory
interface SubscriptionCancellationPostBillerDataOperationAssistedFactory: PostBillerDataOperationAssistedFactory {
    override fun create(body: String, billerId: Long): SubscriptionCancellationPostBillerDataOperation
}
