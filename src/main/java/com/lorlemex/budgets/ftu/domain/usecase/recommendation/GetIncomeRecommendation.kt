/*
 * Returns the repository's income recommendation result unchanged, with no mapping or extra error
 * handling.
 */
package com.lorlemex.budgets.ftu.domain.usecase.recommendation

import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.repository.IFtuRepository
import com.lorlemex.budgets.ftu.util.IUseCase
import javax.inject.Inject

class GetIncomeRecommendation @Inject constructor(
    private val repository: IFtuRepository
) : IUseCase<BudgetSuggestion> {
    override suspend fun invoke(): OperationResult<BudgetSuggestion> =
        repository.getIncomeRecommendation()
}
