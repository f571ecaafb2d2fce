/*
 * Deletes a rule and, only if the deletion succeeds, reloads the full rules list so the caller
 * receives fresh data in a single call.
 */
package com.lorlemex.transactions.rules.domain.usecase

import com.lorlemex.data.DataResource
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.di.NamedUseCases
import com.lorlemex.transactions.rules.di.UseCaseComponentType
import javax.inject.Inject

class DeleteAndRefetchTransactionRulesUseCase @Inject constructor(
    @NamedUseCases(UseCaseComponentType.DeleteRuleUseCase)
    private val deleteTransactionRuleUseCase: IBaseBooleanUseCase,
    @NamedUseCases(UseCaseComponentType.GetRulesUseCase)
    private val getRulesGetRulesListUseCase: IBaseGetRulesListUseCase
) : IBaseModifyRulesUseCase {
    override suspend fun execute(transactionRulesEntity: TransactionRulesEntity)
    : DataResource<List<Any>> {
        val deleted = deleteTransactionRuleUseCase.execute(transactionRulesEntity)
        // If delete returns false, the result is DataResource.error(null) and the rules list is
        // not fetched at all.
        return if (deleted) {
            getRulesGetRulesListUseCase.execute()
        } else DataResource.error(null)
    }
}
