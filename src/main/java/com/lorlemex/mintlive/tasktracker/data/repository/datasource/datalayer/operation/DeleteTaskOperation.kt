/*
 * Describes the delete-task request for the data layer: a mutation carrying the given task id,
 * with no query, sent through the client named by desiredGraphqlClient. responseConverter turns
 * the deleteTask result into a MintLiveTask, and typeConverter passes it on unchanged, since both
 * of its type parameters are the same.
 */
package com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.operation

import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.mintlive.apollo.DeleteTaskMutation
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.identifier.MintLiveDeleteTaskDataIdentifier

/**
 * Save last graphql operation for delete task mutation
 *
 * @param taskId id of the task to delete
 */
class DeleteTaskOperation(taskId: String) :
    SaveLastGraphQLOperation<MintLiveTask, MintLiveTask, DeleteTaskMutation.Data, DeleteTaskMutation.Variables> {
    /**
     * Null because this operation only writes, so the mutation below is its sole request.
     */
    override val query = null
    override val mutation: DeleteTaskMutation = DeleteTaskMutation.builder().taskId(taskId).build()

    override val dataIdentifier: MintLiveDeleteTaskDataIdentifier =
        MintLiveDeleteTaskDataIdentifier()
    override val desiredGraphqlClient = "shared.dataAPI"
    override val responseConverter: TypeConverter<DeleteTaskMutation.Data, MintLiveTask> =
        object : TypeConverter<DeleteTaskMutation.Data, MintLiveTask> {
            override fun convertType(input: DeleteTaskMutation.Data): MintLiveTask {
                // Only the id and three status flags are read from the response. Every other
                // MintLiveTask field takes its constructor default.
                return MintLiveTask(
                    id = input.deleteTask().id(),
                    isDeleted = input.deleteTask().isDeleted(),
                    isActive = input.deleteTask().isActive(),
                    isOverdue = input.deleteTask().isOverdue()
                )
            }
        }

    override val storagePolicy: DataStoragePolicy.LocalCacheOnly = DataStoragePolicy.LocalCacheOnly()

    /**
     * This is an identity mapping: the first two type parameters are both MintLiveTask, so nothing
     * needs converting.
     */
    override val typeConverter = object : TypeConverter<MintLiveTask, MintLiveTask> {
        override fun convertType(input: MintLiveTask): MintLiveTask {
            return input
        }
    }
}
