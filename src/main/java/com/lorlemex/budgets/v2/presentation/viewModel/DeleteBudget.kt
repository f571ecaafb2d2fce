package com.lorlemex.budgets.v2.presentation.viewModel

import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.ftu.presentation.viewmodel.TaskInfo

/**
 * Deletes the budget for [dto], refreshes budgets from the network and
 * routes the operation result to the failure or success handler.
 */
internal suspend fun BudgetsViewModel.runDeleteBudget(dto: BudgetCatDto) {
    // The trailing () runs the delete; budgets are refreshed before its result is handled, whether
    // it succeeded or not.
    val op = deleteExpenseBudget.createDeleteUserRegularBudget(dto.toRegularBudget())()
    fetchBudgetsFromNetwork()
    _cudProgress.postValue(TaskInfo("Deleting budget", false))
    op.provideResult(
        errorCallback = { handleDeleteBudgetFailure(op, it) },
        successCallback = { handleDeleteBudgetSuccess(it) }
    )
}
