/*
 * Dagger generates this factory. It narrows the shared biller-form factory so that create returns
 * the subscription screen-data operation, with billerId supplied at call time and not from the
 * graph.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory

import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory.FetchBillerFormOperationAssistedFactory
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.FetchSubscriptionScreenDataOperation
import dagger.assisted.AssistedFactory

@AssistedFactory
interface FetchSubscriptionScreenDataOperationAssistedFactory: FetchBillerFormOperationAssistedFactory {
    /**
     * The covariant return type lets callers that hold this type get the concrete operation
     * without a cast.
     */
    override fun create(billerId: Long): FetchSubscriptionScreenDataOperation
}
