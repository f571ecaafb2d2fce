/*
 * Contract for the remote source that the repository delegates subscription fetches to.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository.datasource.remote

import com.lorlemex.bills.subscriptions.v2.data.model.Subscriptions
import com.lorlemex.data.OperationResult

interface ISubscriptionsRemoteDataSource {
    suspend fun getSubscriptions(): OperationResult<Subscriptions>
}
