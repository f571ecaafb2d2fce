/*
 * Contract for a rule operation that reports success as a boolean.
 */
package com.lorlemex.rules.domain.usecase

import com.lorlemex.rules.data.model.TransactionRulesEntity

interface IBaseBooleanUseCase {
    suspend fun execute(transactionRulesEntity: TransactionRulesEntity): Boolean
}
