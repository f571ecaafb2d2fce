/*
 * Groups expense budgets by display name, taken from the expense-budgets use case. A top-level
 * budget is filed under its own category name and a child budget under its parent's name, so a
 * parent and its children end up in the same list. Errors from the source are returned as error
 * results without data.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets

import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.util.ExpenseBudgetsUseCaseQualifier
import com.lorlemex.budgets.ftu.util.IUseCase
import javax.inject.Inject

/**
 * Gets a Map of "All Expense Budgets Map" wrapped inside an OperationResult
 *
 */
class GetExpenseBudgetsMap @Inject constructor(
    @ExpenseBudgetsUseCaseQualifier private val getExpenseBudgetsUseCase: IUseCase<List<RegularBudget>>,
) : IUseCase<Map<String, List<RegularBudget>>> {

    override suspend fun invoke(): OperationResult<Map<String, List<RegularBudget>>> {
        val expenseBudgetsResult = getExpenseBudgetsUseCase.invoke()

        return if (expenseBudgetsResult.hasError()) {
            OperationResult.error(expenseBudgetsResult.errorMessage)
        } else {
            val expenseBudgetsMap = mutableMapOf<String, MutableList<RegularBudget>>()
            // The value "0" marks a top-level budget. For example, a top-level "Food" budget and a
            // child whose parentCategoryName is "Food" both land under the key "Food".
            expenseBudgetsResult.data?.forEach { regularBudget ->
                if (regularBudget.parentCategoryId == "0") {
                    addToMap(expenseBudgetsMap, regularBudget.categoryName, regularBudget)
                } else {
                    addToMap(expenseBudgetsMap, regularBudget.parentCategoryName, regularBudget)
                }
            }
            // The outer map is copied to a read-only map. The inner lists are still the mutable
            // lists built by addToMap.
            OperationResult.success(expenseBudgetsMap.toMap())
        }
    }

    /**
     * Despite the parameter name, it receives a category name and uses it as the key. A null name
     * means the budget is left out of the result.
     */
    private fun addToMap(
        expenseBudgetsMap: MutableMap<String, MutableList<RegularBudget>>,
        categoryId: String?,
        regularBudget: RegularBudget
    ) {
        categoryId?.let {
            if (expenseBudgetsMap.containsKey(it)) {
                // New budgets are appended, so each list keeps the order of the source list.
                expenseBudgetsMap[it]?.add(regularBudget)
            } else {
                expenseBudgetsMap[it] = mutableListOf(regularBudget)
            }
        }
    }
}
