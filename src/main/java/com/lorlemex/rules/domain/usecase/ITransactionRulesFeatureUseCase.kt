/*
 * Contract for feature eligibility checks plus a clear operation.
 */
package com.lorlemex.rules.domain.usecase

interface ITransactionRulesFeatureUseCase {
    fun clear()
    fun isEligible(): Boolean
}
