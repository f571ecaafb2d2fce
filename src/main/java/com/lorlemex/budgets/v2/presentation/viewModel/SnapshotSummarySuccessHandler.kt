/*
 * A callback that can be passed as a (SpendSummary?) -> Unit; it posts the summary, which may be
 * null, as a success result and reports a success event.
 */
package com.lorlemex.budgets.v2.presentation.viewModel

import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.SpendSummary
import com.lorlemex.reports.Event

internal class SnapshotSummarySuccessHandler(
    private val viewModel: BudgetsViewModel
) : (SpendSummary?) -> Unit {
    override fun invoke(summary: SpendSummary?) {
        viewModel.snapShotSummaryMutableLiveData.postValue(OperationResult.success(summary))
        viewModel.reporter.reportEvent(Event("budgetsRevampSummaryDataLoadSuccess"))
    }
}
