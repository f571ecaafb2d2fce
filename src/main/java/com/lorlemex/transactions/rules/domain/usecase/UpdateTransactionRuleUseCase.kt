/*
 * Saves a rule change through the repository and starts a refresh only when the save succeeds.
 */
package com.lorlemex.transactions.rules.domain.usecase

import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.data.repository.ITransactionRulesRepository
import com.lorlemex.transactions.rules.di.NamedUseCases
import com.lorlemex.transactions.rules.di.UseCaseComponentType

import javax.inject.Inject

class UpdateTransactionRuleUseCase @Inject constructor(
    private val repository: ITransactionRulesRepository,
    @NamedUseCases(componentType = UseCaseComponentType.InitiateRefreshUseCase)
    private val initiateRefreshUseCase: IInitiateRefreshUseCase
) : IBaseBooleanUseCase {
    /**
     * The returned flag is the repository's result alone. The refresh started on success does not
     * change it, and a false save skips the refresh entirely.
     */
    override suspend fun execute(transactionRulesEntity: TransactionRulesEntity): Boolean {
        val booleanValue = repository.updateTransactionRule(transactionRulesEntity)
        if (booleanValue) {
            initiateRefreshUseCase.execute()
        }
        return booleanValue
    }
}
