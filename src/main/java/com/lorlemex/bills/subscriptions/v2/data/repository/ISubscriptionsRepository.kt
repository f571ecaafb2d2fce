/*
 * Contract for fetching subscriptions as an OperationResult holding either data or an error.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository

import com.lorlemex.bills.subscriptions.v2.data.model.Subscriptions
import com.lorlemex.data.OperationResult

interface ISubscriptionsRepository {
    suspend fun getSubscriptions(): OperationResult<Subscriptions>
}
