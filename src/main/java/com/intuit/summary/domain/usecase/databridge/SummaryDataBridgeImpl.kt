/*
 * Implements the bridge by delegating each call to SummaryDataSource and converting the raw
 * response with toResult, tagged with an operation name and the injected logger. getDailyTasks
 * stamps its request with the current local time, then narrows a loaded list to tasks whose
 * destination and type are both supported. If that leaves no tasks, or every remaining task has
 * been viewed, it returns ResultCompleted instead of the list. Results that are not ResultLoaded
 * pass through unchanged.
 */
package com.intuit.summary.domain.usecase.databridge

import com.intuit.shared.extensions.toResult
import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.shared.model.MintDailyTaskInfo
import com.intuit.shared.model.Result
import com.intuit.shared.model.ResultCompleted
import com.intuit.shared.model.ResultLoaded
import com.intuit.summary.data.datasource.caller.SummaryDataSource
import com.intuit.summary.presentation.util.DestinationsUtil
import com.intuit.summary.presentation.view.enum_.SummaryTypes
import com.lorlemex.logging.Logger
import com.lorlemex.logging.SummaryLoggerQualifier
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import org.joda.time.LocalDateTime

class SummaryDataBridgeImpl
@Inject
constructor(
    private val caller: SummaryDataSource,
    private val destinationsUtil: DestinationsUtil,
    @SummaryLoggerQualifier private val logger: Logger
) : SummaryDataBridge {

    override suspend fun resetDailyTaskInfo(): Result<List<MintDailyTaskInfo>> =
        caller.resetDailyTaskInfo().toResult("ResetDailyTask", logger)

    override suspend fun updateDailyTaskInfo(taskInfo: MintDailyTaskInfo): Result<MintDailyTaskInfo> =
        caller.updateDailyTaskInfo(taskInfo).toResult("UpdateDailyTaskInfo", logger)

    override suspend fun getDailyTasks(): Result<List<MintDailyTaskDetails>> {
        // The pattern writes a literal '+' followed by milliseconds, not a zone offset, so
        // 14:05:09.042 local time ends in T14:05:09+042.
        val currentTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+SSS", Locale.US).format(LocalDateTime.now().toDate())
        val tasks = caller.getDailyTasks(currentTime).toResult("GetDailyTasks", logger)

        // Completed when no supported task remains or every remaining task has been viewed
        return if (tasks is ResultLoaded) {
            val filteredTasks = tasks.data.filter { destinationsUtil.isSupportedDestination(it) && isSupportedType(it)}
            if (filteredTasks.isNotEmpty()) {
                val allViewed = filteredTasks.all {
                    it.hasViewed
                }
                if (!allViewed) {
                    // Overwrites data on the loaded result in place and returns that same object,
                    // so the caller only sees the filtered tasks.
                    tasks.data = filteredTasks
                    tasks
                } else {
                    ResultCompleted<List<MintDailyTaskDetails>>()
                }
            } else {
                ResultCompleted<List<MintDailyTaskDetails>>()
            }
        } else tasks
    }

    // A type that SummaryTypes.get cannot resolve yields null, so that task is dropped from the
    // list.
    private fun isSupportedType(task: MintDailyTaskDetails) = SummaryTypes.get(task.type) != null

    companion object
}
