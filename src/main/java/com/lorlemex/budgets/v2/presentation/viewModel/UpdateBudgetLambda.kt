/*
 * Builds an expense regular budget from the amount and category and runs the update. It then
 * refreshes budgets and sends the result to the view model's success or failure handler.
 */
package com.lorlemex.budgets.v2.presentation.viewModel

import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.presentation.viewmodel.TaskInfo

class UpdateBudgetLambda(
    private val viewModel: BudgetsViewModel,
    private val amount: Double?,
    private val budget: BudgetCatDto,
) {
    suspend operator fun invoke() {
        viewModel.updateExpenseBudget.createUpdateUserRegularBudget(
            RegularBudget.createExpenseRegularBudget(amount, viewModel.toRegularBudget(budget))
        ).let { updateBudget ->
            val result: OperationResult<*> = updateBudget()

            // Budgets are refetched before the result is checked, so this runs whether the update
            // succeeded or failed.
            viewModel.fetchBudgetsFromNetwork()

            viewModel._cudProgress.postValue(TaskInfo("Updating budget", false))
            // On error, the failure handler gets the whole result along with the error value.
            result.provideResult(
                errorCallback = {
                    viewModel.handleUpdateBudgetFailure(result, it)
                },
                success = {
                    viewModel.handleUpdateBudgetSuccess(it)
                }
            )
        }
    }
}
