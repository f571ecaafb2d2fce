package com.lorlemex.budgets.v2.presentation.viewModel

import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.presentation.viewmodel.TaskInfo

/**
 * Creates an expense budget for [dto], refreshes budgets from the network and
 * routes the operation result to the failure or success handler.
 */
internal suspend fun BudgetsViewModel.runCreateBudget(dto: BudgetCatDto, amount: Double?) {
    // The trailing () runs the new operation; budgets are refreshed and progress posted before the
    // result is handled, success or failure.
    val op = createBudget.createCreateUserRegularBudget(
        RegularBudget.createExpenseRegularBudget(amount, dto.toRegularBudget())
    )()
    fetchBudgetsFromNetwork()
    _cudProgress.postValue(TaskInfo("Creating budget", false))
    op.provideResult(
        errorCallback = { handleCreateBudgetFailure(op, it) },
        successCallback = { handleCreateBudgetSuccess(it) }
    )
}
