/*
 * Keeps only the regular budgets whose category type is INCOME. Errors from the injected
 * regular-budgets use case are returned as error results carrying the same message.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets

import com.lorlemex.budgets.ftu.data.model.BudgetCategoryType
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.budgets.ftu.util.RegularBudgetsUseCaseQualifier
import javax.inject.Inject

class GetIncomeBudgets @Inject constructor(
    @RegularBudgetsUseCaseQualifier private val getRegularBudgetsUseCase: IUseCase<List<RegularBudget>>
) : IUseCase<List<RegularBudget>> {

    override suspend operator fun invoke(): OperationResult<List<RegularBudget>> {
        val regularBudgetsResult = getRegularBudgetsUseCase.invoke()
        return if (regularBudgetsResult.hasError()) {
            OperationResult.error(regularBudgetsResult.errorMessage)
        } else {
            // Unlike the expense filter, NO_CATEGORY budgets are excluded here.
            val incomeBudgets = regularBudgetsResult.data?.filter {
                (it.categoryType == BudgetCategoryType.INCOME)
            }
            // If the source data is null, the success result carries null instead of an empty
            // list.
            OperationResult.success(incomeBudgets)
        }
    }
}
