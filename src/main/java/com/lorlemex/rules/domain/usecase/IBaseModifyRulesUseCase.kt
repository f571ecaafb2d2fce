/*
 * Contract for modifying a rule, then returning the resulting rules list.
 */
package com.lorlemex.rules.domain.usecase

import com.lorlemex.data.DataResource
import com.lorlemex.rules.data.model.TransactionRulesEntity

interface IBaseModifyRulesUseCase {
    suspend fun execute(transactionRulesEntity: TransactionRulesEntity) : DataResource<List<Any>>
}
