/*
 * Groups expense budgets under a parent category id instead of a name. Each budget's parent is
 * resolved by looking it up among the fetched budgets themselves. A child whose parent budget is
 * missing from the list falls back to its own id and so forms its own group.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets

import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.util.ExpenseBudgetsUseCaseQualifier
import com.lorlemex.budgets.ftu.util.IUseCase
import javax.inject.Inject

/**
 * Gets a Hierarchical map of the expense budgets.
 *
 */
class GetHierarchicalExpenseBudgets @Inject constructor(
    @ExpenseBudgetsUseCaseQualifier private val getExpenseBudgetsUseCase: IUseCase<List<RegularBudget>>,
) : IUseCase<Map<String, List<RegularBudget>>> {

    override suspend fun invoke(): OperationResult<Map<String, List<RegularBudget>>> {
        // The result starts as an error and is replaced with a success only if provideResult runs
        // its lambda.
        var retVal: OperationResult<Map<String, List<RegularBudget>>>
        getExpenseBudgetsUseCase.invoke().let { result ->
            retVal = OperationResult.error(result.errorMessage)
            result.provideResult { regularBudgets: List<RegularBudget>? ->
                retVal = OperationResult.success(regularBudgets?.let { budgets ->
                    val regularBudgetsMap = budgets.associateBy { regularBudget ->
                        regularBudget.categoryId
                    }
                    val hierarchicalBudgetsMap = mutableMapOf<String, MutableList<RegularBudget>>()
                    budgets.forEach { regularBudget ->
                        val parentCategoryId: String?
                        if (regularBudget.parentCategoryId == "0") {
                            // For a top-level budget this resolves to its own id, as long as it
                            // has one.
                            parentCategoryId = regularBudgetsMap[regularBudget.categoryId]?.categoryId
                        } else {
                            // For example, a child with id "12" and parent "5" is filed under "5"
                            // if budget "5" was fetched, otherwise under "12".
                            parentCategoryId = regularBudgetsMap[regularBudget.parentCategoryId]?.categoryId
                        }
                        val hierarchicalCategoryId = parentCategoryId ?: regularBudget.categoryId
                        hierarchicalCategoryId?.let {
                            // Budgets whose resolved id is null are dropped. Insertion order
                            // follows the source list.
                            hierarchicalBudgetsMap.getOrPut(it) { ArrayList() }.add(regularBudget)
                        }
                    }
                    hierarchicalBudgetsMap
                })
            }
        }
        return retVal
    }
}
