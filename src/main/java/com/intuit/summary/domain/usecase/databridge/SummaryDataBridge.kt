/*
 * Declares the suspend operations that reset, update and fetch daily task data, each returning its
 * outcome wrapped in a Result.
 */
package com.intuit.summary.domain.usecase.databridge

import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.shared.model.MintDailyTaskInfo
import com.intuit.shared.model.Result

interface SummaryDataBridge {
    suspend fun resetDailyTaskInfo(): Result<List<MintDailyTaskInfo>>
    suspend fun updateDailyTaskInfo(taskInfo: MintDailyTaskInfo): Result<MintDailyTaskInfo>
    suspend fun getDailyTasks(): Result<List<MintDailyTaskDetails>>
}
