/*
 * Synchronous feature-eligibility check plus a clear operation, neither of them suspending.
 */
package com.lorlemex.transactions.rules.domain.usecase

interface ITransactionRulesFeatureUseCase {
    fun clear()
    fun isEligible(): Boolean
}
