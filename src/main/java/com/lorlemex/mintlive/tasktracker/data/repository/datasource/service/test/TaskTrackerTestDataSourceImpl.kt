/*
 * Answers the same task-tracker calls as the GraphQL source, but from JSON files in the app
 * assets. Each method reads a fixed asset, and Gson turns it into a generic map. Apollo's
 * OperationResponseParser then parses that map with the matching operation's query or mutation and
 * field mapper. Finally, that operation's responseConverter converts the parsed data. No state is
 * kept between calls.
 */
package com.lorlemex.mintlive.tasktracker.data.repository.datasource.service.test

import android.content.Context

import com.apollographql.apollo.response.OperationResponseParser
import com.apollographql.apollo.response.ScalarTypeAdapters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.intuit.mintlive.apollo.DeleteTaskMutation
import com.intuit.mintlive.apollo.GetTasksQuery
import com.intuit.mintlive.apollo.UpdateCustomTodoTaskMutation
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.data.model.OperationResult
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.TaskTrackerDataSource
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.operation.DeleteTaskOperation
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.operation.GetTaskListOperation
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.operation.UpdateTaskOperation
import com.lorlemex.util.CommonUtil

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.delay

class TaskTrackerTestDataSourceImpl @Inject constructor(@ApplicationContext private val context: Context) : TaskTrackerDataSource {
    override suspend fun getFullTaskList(): OperationResult<List<MintLiveTask>> {
        val responseString = CommonUtil.getJsonFromAssets(context, "TaskTrackerGetTasksMockSuccessResponse.json")
        // The anonymous TypeToken subclass keeps the generic Map<String, Any> type at runtime, so
        // Gson builds a nested map, which is the shape parse takes here.
        val type = object : TypeToken<Map<String, Any>>() {}.type
        val map: Map<String, Any> = Gson().fromJson(responseString, type)
        // A fresh GetTaskListOperation is built for the query, the mapper and the converter. The
        // hard cast throws if query is another type, and the empty ScalarTypeAdapters registers no
        // custom scalars.
        val getTasksQueryData = OperationResponseParser<GetTasksQuery.Data, GetTasksQuery.Data>(GetTaskListOperation().query as GetTasksQuery?, GetTaskListOperation().query?.responseFieldMapper(), ScalarTypeAdapters(emptyMap())).parse(map).data()
        // If parsing yields no data, the converter is skipped and null is still wrapped as
        // success.
        val mintLiveTaskList = getTasksQueryData?.let { GetTaskListOperation().responseConverter.convertType(it) }
        // Suspends 500 ms before the list returns; update and delete return without delay.
        delay(500)
        return OperationResult.success(mintLiveTaskList)
    }

    override suspend fun updateTask(taskId: String, isComplete: Boolean): OperationResult<MintLiveTask> {
        // isComplete picks one of two fixed responses, and it is also passed to the operation
        // below.
        val mockJsonFileName = if (isComplete) "TaskTrackerUpdateTaskCompleteMockSuccessResponse.json" else "TaskTrackerUpdateTaskActiveMockSuccessResponse.json"
        val responseString = CommonUtil.getJsonFromAssets(context, mockJsonFileName)
        val type = object : TypeToken<Map<String, Any>>() {}.type
        val map: Map<String, Any> = Gson().fromJson(responseString, type)
        val mutation = UpdateTaskOperation(taskId, isComplete).mutation
        // The safe cast turns a mutation of another type into null, unlike the hard cast in
        // getFullTaskList.
        val getTasksQueryData = OperationResponseParser<UpdateCustomTodoTaskMutation.Data, UpdateCustomTodoTaskMutation.Data>(mutation as? UpdateCustomTodoTaskMutation, mutation?.responseFieldMapper(), ScalarTypeAdapters(emptyMap())).parse(map).data() as UpdateCustomTodoTaskMutation.Data?
        val mintLiveTaskList = getTasksQueryData?.let {
            UpdateTaskOperation(taskId, isComplete).responseConverter.convertType(it)
        }
        return OperationResult.success(mintLiveTaskList)
    }

    override suspend fun deleteTask(taskId: String): OperationResult<MintLiveTask> {
        val responseString = CommonUtil.getJsonFromAssets(context, "TaskTrackerDeleteTaskMockSuccessResponse.json")
        val type = object : TypeToken<Map<String, Any>>() {}.type
        val map: Map<String, Any> = Gson().fromJson(responseString, type)
        val mutation = DeleteTaskOperation(taskId).mutation
        val getTasksQueryData = OperationResponseParser<DeleteTaskMutation.Data, DeleteTaskMutation.Data>(mutation, mutation?.responseFieldMapper(), ScalarTypeAdapters(emptyMap())).parse(map).data()
        val mintLiveTaskList = getTasksQueryData?.let {
            DeleteTaskOperation(taskId).responseConverter.convertType(it)
        }
        // A missing data block gives success with a null task rather than a failure result.
        return OperationResult.success(mintLiveTaskList)
    }
}
