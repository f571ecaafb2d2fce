/*
 * A callback that can be passed wherever a (String?) -> Unit is expected; it posts the error to
 * the snapshot summary live data and reports a failure event with that text.
 */
package com.lorlemex.budgets.v2.presentation.viewModel

import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.reports.Event

internal class SnapshotSummaryFailureHandler(
    private val viewModel: BudgetsViewModel
) : (String?) -> Unit {
    override fun invoke(error: String?) {
        viewModel.snapShotSummaryMutableLiveData.postValue(OperationResult.error(error))
        viewModel.reporter.reportEvent(
            Event("budgetsRevampSummaryDataLoadFailure")
                .addProp("error_description", error)
        )
    }
}
