/*
 * Saves a changed rule through the repository and, on success, starts a refresh through the
 * injected refresh use case. The repository's success flag is returned unchanged, so a failed save
 * never triggers a refresh.
 */
package com.lorlemex.rules.domain.usecase

import com.lorlemex.rules.data.model.TransactionRulesEntity
import com.lorlemex.rules.data.repository.ITransactionRulesRepository
import com.lorlemex.rules.di.NamedUseCases
import com.lorlemex.rules.di.UseCaseComponentType
import javax.inject.Inject

class UpdateTransactionRuleUseCase @Inject constructor(
    private val repository: ITransactionRulesRepository,
    @NamedUseCases(componentType = UseCaseComponentType.InitiateRefreshUseCase)
    private val initiateRefreshUseCase: IInitiateRefreshUseCase,
) : IBaseBooleanUseCase {

    override suspend fun execute(transactionRulesEntity: TransactionRulesEntity): Boolean {
        val success = repository.updateTransactionRule(transactionRulesEntity)
        if (success) {
            // The refresh's own outcome does not affect the returned value.
            initiateRefreshUseCase.execute()
        }
        return success
    }
}
