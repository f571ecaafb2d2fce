/*
 * Narrows the regular budgets to those whose category type is EXPENSE or NO_CATEGORY. Errors from
 * the injected source are passed through unchanged.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets

import com.lorlemex.budgets.ftu.data.model.BudgetCategoryType
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.budgets.ftu.util.RegularBudgetsUseCaseQualifier
import javax.inject.Inject

class GetExpenseBudgets @Inject constructor(
    @RegularBudgetsUseCaseQualifier private val getRegularBudgetsUseCase: IUseCase<List<RegularBudget>>
) : IUseCase<List<RegularBudget>> {

    override suspend operator fun invoke(): OperationResult<List<RegularBudget>> {
        val regularBudgetsResult = getRegularBudgetsUseCase.invoke()
        return if (regularBudgetsResult.hasError()) {
            OperationResult.error(regularBudgetsResult.errorMessage)
        } else {
            // Uncategorised budgets are kept together with expense budgets, so later expense
            // groupings also include them.
            val expenseBudgets = regularBudgetsResult.data?.filter {
                (it.categoryType == BudgetCategoryType.EXPENSE
                        || it.categoryType == BudgetCategoryType.NO_CATEGORY)
            }
            // If the source data is null, the filter is skipped and the success result carries
            // null rather than an empty list.
            OperationResult.success(expenseBudgets)
        }
    }
}
