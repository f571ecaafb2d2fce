/*
 * Describes the update-task request for the data layer: a mutation that sets a task's completion
 * state, with no query, sent through the named shared client. The updateCustomTodoTask result is
 * copied into a MintLiveTask, which typeConverter passes on unchanged. Callers get the task's
 * fields as they appear in the mutation response.
 */
package com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.operation

import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.mintlive.apollo.UpdateCustomTodoTaskMutation
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.identifier.MintLiveUpdateTaskDataIdentifier

/**
 * Save last graphql operation for update task mutation
 *
 * @param taskId id of the task to update
 * @param isComplete new completion state of the task
 */
class UpdateTaskOperation(taskId: String, isComplete: Boolean) :
    SaveLastGraphQLOperation<MintLiveTask, MintLiveTask, UpdateCustomTodoTaskMutation.Data, UpdateCustomTodoTaskMutation.Variables> {
    override val query = null
    /**
     * Both constructor arguments go only into the mutation's variables. They are not kept as
     * fields of this class.
     */
    override val mutation: UpdateCustomTodoTaskMutation =
        UpdateCustomTodoTaskMutation.builder().taskId(taskId).isComplete(isComplete).build()

    override val dataIdentifier: MintLiveUpdateTaskDataIdentifier =
            MintLiveUpdateTaskDataIdentifier()
    override val desiredGraphqlClient = "shared.dataAPI"
    override val responseConverter: TypeConverter<UpdateCustomTodoTaskMutation.Data, MintLiveTask> =
            object : TypeConverter<UpdateCustomTodoTaskMutation.Data, MintLiveTask> {
                override fun convertType(input: UpdateCustomTodoTaskMutation.Data): MintLiveTask {
                    // Seven fields are copied from the response, unlike the delete operation's
                    // id-and-flags mapping. isDeleted, isActive and isOverdue are not set here, so
                    // they take their constructor defaults.
                    return MintLiveTask(
                            id = input.updateCustomTodoTask().id(),
                            type = input.updateCustomTodoTask().type(),
                            name = input.updateCustomTodoTask().name(),
                            targetDate = input.updateCustomTodoTask().targetDate(),
                            isCompleted = input.updateCustomTodoTask().isCompleted(),
                            creationTime = input.updateCustomTodoTask().creationTime(),
                            customTaskType = input.updateCustomTodoTask().customTaskType(),
                    )
                }
            }

    override val storagePolicy: DataStoragePolicy.LocalCacheOnly = DataStoragePolicy.LocalCacheOnly()

    /**
     * This is an identity mapping, as in the other task operations.
     */
    override val typeConverter = object : TypeConverter<MintLiveTask, MintLiveTask> {
        override fun convertType(input: MintLiveTask): MintLiveTask {
            return input
        }
    }
}
