/*
 * Updates a rule and, only if that succeeds, fetches the rule list again, so callers get fresh
 * data from one call. Both steps are injected use cases chosen by qualifier, and the update always
 * runs before the fetch.
 */
package com.lorlemex.rules.domain.usecase

import com.lorlemex.data.DataResource
import com.lorlemex.rules.data.model.TransactionRulesEntity
import com.lorlemex.rules.di.NamedUseCases
import com.lorlemex.rules.di.UseCaseComponentType
import javax.inject.Inject

class UpdateAndRefetchTransactionRulesUseCase @Inject constructor(
    @NamedUseCases(componentType = UseCaseComponentType.UpdateRulesUseCase)
    private val updateTransactionRuleUseCase: IBaseBooleanUseCase,
    @NamedUseCases(componentType = UseCaseComponentType.GetRulesUseCase)
    private val getRulesGetRulesListUseCase: IBaseGetRulesListUseCase,
) : IBaseModifyRulesUseCase {

    override suspend fun execute(transactionRulesEntity: TransactionRulesEntity): DataResource<List<Any>>? {
        val result = updateTransactionRuleUseCase.execute(transactionRulesEntity)
        // On a failed update the list fetch is skipped and an error resource with no payload is
        // returned.
        return if (result) {
            getRulesGetRulesListUseCase.execute()
        } else {
            DataResource.error(null)
        }
    }
}
