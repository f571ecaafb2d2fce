/*
 * Suspending operation on one rule entity that reports success as a Boolean.
 */
package com.lorlemex.transactions.rules.domain.usecase

import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity

interface IBaseBooleanUseCase {
    suspend fun execute(transactionRulesEntity: TransactionRulesEntity): Boolean
}
