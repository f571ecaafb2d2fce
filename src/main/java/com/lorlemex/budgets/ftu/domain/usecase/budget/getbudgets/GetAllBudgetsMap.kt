/*
 * Builds a lookup of every regular budget keyed by its numeric category id, on top of the injected
 * regular-budgets use case. An error from that source is passed through as an error result;
 * otherwise each budget's category id is converted to Long and used as the map key.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets

import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.budgets.ftu.util.RegularBudgetsUseCaseQualifier
import javax.inject.Inject

/**
 * UseCase that gets a map of all budgets(Income, Expense and No Category), keyed by category id.
 *
 */
class GetAllBudgetsMap @Inject constructor(
    @RegularBudgetsUseCaseQualifier private val getRegularBudgetsUseCase: IUseCase<List<RegularBudget>>
) : IUseCase<Map<Long, RegularBudget>> {

    override suspend operator fun invoke(): OperationResult<Map<Long, RegularBudget>> {
        val regularBudgetsResult = getRegularBudgetsUseCase.invoke()
        if (regularBudgetsResult.hasError()) {
            // Only the error message is carried over, so the caller gets an error result with no
            // partial data.
            return OperationResult.error(regularBudgetsResult.errorMessage)

        } else {
            val allBudgetsMap = mutableMapOf<Long, RegularBudget>()
            // If the source succeeded but its data is null, nothing is added and an empty map is
            // returned.
            regularBudgetsResult.data?.forEach { regularBudget ->
                regularBudget.categoryId?.toLong()?.let {
                    allBudgetsMap[it] = regularBudget
                }
            }
            return OperationResult.success(allBudgetsMap.toMap())
        }

    }
}
