/*
 * Repository that passes subscription requests straight to the injected remote data source, adding
 * no caching or transformation of its own.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository

import com.lorlemex.bills.subscriptions.v2.data.model.Subscriptions
import com.lorlemex.bills.subscriptions.v2.data.repository.datasource.remote.ISubscriptionsRemoteDataSource
import com.lorlemex.data.OperationResult
import javax.inject.Inject

class SubscriptionsRepository @Inject constructor(
    private val subscriptionsRemoteDataSource: ISubscriptionsRemoteDataSource
) : ISubscriptionsRepository {
    override suspend fun getSubscriptions(): OperationResult<Subscriptions> {
        // Success and error results pass through unchanged.
        return subscriptionsRemoteDataSource.getSubscriptions()
    }
}
