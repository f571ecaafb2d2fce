/*
 * Deletes a rule and then reloads the rule list, producing the refreshed list only when the delete
 * succeeded.
 */
package com.lorlemex.rules.domain.usecase

import com.lorlemex.data.DataResource
import com.lorlemex.rules.data.model.TransactionRulesEntity
import com.lorlemex.rules.di.NamedUseCases
import com.lorlemex.rules.di.UseCaseComponentType

import javax.inject.Inject

class DeleteAndRefetchTransactionRulesUseCase @Inject constructor (
    @NamedUseCases(componentType = UseCaseComponentType.DeleteRuleUseCase)
    private val deleteTransactionRuleUseCase: IBaseBooleanUseCase,
    @NamedUseCases(componentType = UseCaseComponentType.GetRulesUseCase)
    private val getRulesGetRulesListUseCase: IBaseGetRulesListUseCase
) : IBaseModifyRulesUseCase {

    /**
     * If the delete returns false, the result is DataResource.error(null) and no fetch happens.
     */
    override suspend fun execute(transactionRulesEntity: TransactionRulesEntity) : DataResource<List<Any>> {
        val isRuleDeleted = deleteTransactionRuleUseCase.execute(transactionRulesEntity)
        return if (isRuleDeleted)
            // T is inferred as DataResource<List<Any>> from this method's return type.
            getRulesGetRulesListUseCase.execute() else DataResource.error(null)
    }
}
