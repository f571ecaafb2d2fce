/*
 * Implements the daily-task data source by building one operation object per call and handing it
 * to the injected DataLayer through perform. Each result is returned unchanged. No caching,
 * mapping or retry happens here, so what callers receive is exactly what perform produces for that
 * operation.
 */
package com.intuit.summary.data.datasource.caller

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.shared.model.MintDailyTaskInfo
import com.intuit.shared.operations.ResetMintDailyTaskInfoOperation
import com.intuit.shared.operations.RetrieveMintDailyTasksOperation
import com.intuit.shared.operations.UpdateMintDailyTaskInfoOperation

import javax.inject.Inject

class SummaryDataSourceImpl @Inject constructor(
    private val dataLayer: DataLayer
) : SummaryDataSource {

    /**
     * Takes no argument, so which records are reset is decided entirely by
     * ResetMintDailyTaskInfoOperation.
     */
    override suspend fun resetDailyTaskInfo(): NetworkedOperationResult<List<MintDailyTaskInfo>, List<MintDailyTaskInfo>> {
        return dataLayer.perform(ResetMintDailyTaskInfoOperation())
    }

    override suspend fun updateDailyTaskInfo(taskInfo: MintDailyTaskInfo): NetworkedOperationResult<MintDailyTaskInfo, MintDailyTaskInfo> {
        return dataLayer.perform(UpdateMintDailyTaskInfoOperation(taskInfo))
    }

    /**
     * currentDate is passed through as given, with no parsing or format check in this class.
     */
    override suspend fun getDailyTasks(currentDate: String): NetworkedOperationResult<List<MintDailyTaskDetails>, List<MintDailyTaskDetails>> {
        return dataLayer.perform(RetrieveMintDailyTasksOperation(currentDate))
    }
}
