/*
 * Declares suspend calls that update, reset and fetch daily task records. Each call returns a
 * NetworkedOperationResult whose two type parameters are the same payload type. getDailyTasks
 * takes the current date as a plain string.
 */
package com.intuit.summary.data.datasource.caller

import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.shared.model.MintDailyTaskInfo

interface SummaryDataSource {
    suspend fun updateDailyTaskInfo(taskInfo: MintDailyTaskInfo): NetworkedOperationResult<MintDailyTaskInfo, MintDailyTaskInfo>
    suspend fun resetDailyTaskInfo(): NetworkedOperationResult<List<MintDailyTaskInfo>, List<MintDailyTaskInfo>>
    suspend fun getDailyTasks(currentDate: String): NetworkedOperationResult<List<MintDailyTaskDetails>, List<MintDailyTaskDetails>>
}
