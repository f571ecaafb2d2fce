/*
 * Suspending change to one rule that returns the resulting rules list wrapped in a DataResource.
 */
package com.lorlemex.transactions.rules.domain.usecase

import com.lorlemex.data.DataResource
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity

interface IBaseModifyRulesUseCase {
    suspend fun execute(transactionRulesEntity: TransactionRulesEntity)
     : DataResource<List<Any>>
}
