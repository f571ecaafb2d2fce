/*
 * Applies a rule update and then reloads the rule list, so callers receive current rules after a
 * change.
 */
package com.lorlemex.transactions.rules.domain.usecase

import com.lorlemex.data.DataResource
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.di.NamedUseCases
import com.lorlemex.transactions.rules.di.UseCaseComponentType

import javax.inject.Inject

class UpdateAndRefetchTransactionRulesUseCase @Inject constructor(
    @NamedUseCases(componentType = UseCaseComponentType.UpdateRulesUseCase)
    private val updateTransactionRuleUseCase: IBaseBooleanUseCase,
    @NamedUseCases(componentType = UseCaseComponentType.GetRulesUseCase)
    private val getRulesGetRulesListUseCase: IBaseGetRulesListUseCase
) : IBaseModifyRulesUseCase {

    /**
     * The list is fetched only after a successful update. A failed update returns an error
     * resource with null and skips the fetch, while the fetch's own result is passed through as
     * is.
     */
    override suspend fun execute(transactionRulesEntity: TransactionRulesEntity): DataResource<List<Any>> {
        val isResponseSuccessful = updateTransactionRuleUseCase.execute(transactionRulesEntity)
        if (isResponseSuccessful.not()) {
            return DataResource.error(null)
        }
        return getRulesGetRulesListUseCase.execute()
    }
}
