/*
 * Marks every budget live data stream as failed with the same error text, so observers of regular,
 * converted, category, expense and income data all see the failure, then reports it as an
 * analytics event.
 */
package com.lorlemex.budgets.v2.presentation.viewModel

import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.reports.Event

internal fun BudgetsViewModel.postBudgetsLoadFailure(error: String?) {
    allRegularBudgetsMapMutableLiveData.postValue(OperationResult.error(error))
    allBudgetsMapMutableLiveData.postValue(OperationResult.error(error))
    _categoryList.postValue(OperationResult.error(error))
    expenseBudgetsMapMutableLiveData.postValue(OperationResult.error(error))
    incomeBudgetsMutableLiveData.postValue(OperationResult.error(error))
    reporter.reportEvent(
        Event("budgetsRevampAllBudgetsMapDataLoadFailure")
            .addProp("error_description", error)
    )
}
