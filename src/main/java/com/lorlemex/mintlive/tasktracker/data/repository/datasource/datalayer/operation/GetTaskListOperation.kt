/*
 * Describes the task-list fetch for the data layer: a parameterless GetTasksQuery with no
 * mutation, using the same named client and storage policy as the task mutations.
 * responseConverter unwraps the response down to its task list and maps each entry with
 * toMintLiveTask, and typeConverter then returns that list unchanged.
 */
package com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.operation

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.mintlive.apollo.GetTasksQuery
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.data.model.toMintLiveTask
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.identifier.MintLiveGetTaskDataIdentifier

/**
 * Save Last GraphQL operation for GetTaskList
 */
class GetTaskListOperation : SaveLastGraphQLOperation<List<MintLiveTask>, List<MintLiveTask>, GetTasksQuery.Data, Operation.Variables> {
    /**
     * The query takes no arguments, so the plain Operation.Variables type is used.
     */
    override val query: Query<GetTasksQuery.Data, GetTasksQuery.Data, Operation.Variables>? =
        GetTasksQuery.builder().build()
    override val mutation:  Mutation<GetTasksQuery.Data, GetTasksQuery.Data, Operation.Variables>? = null
    override val dataIdentifier: MintLiveGetTaskDataIdentifier = MintLiveGetTaskDataIdentifier()
    override val desiredGraphqlClient: String = "shared.dataAPI"
    /**
     * This is declared with a getter, so each read builds a fresh converter object rather than
     * reusing one. The same holds for typeConverter below.
     */
    override val responseConverter: TypeConverter<GetTasksQuery.Data, List<MintLiveTask>>
        get() = object : TypeConverter<GetTasksQuery.Data, List<MintLiveTask>> {
            override fun convertType(input: GetTasksQuery.Data): List<MintLiveTask> {
                // Any level of this chain may be null. If consumer, finance, habits or tasks is
                // null, the result is an empty list rather than an error. Task order is kept.
                return input.consumer()?.finance()?.habits()?.tasks()?.map {
                    it.toMintLiveTask()
                } ?: emptyList()
            }
        }

    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()

    override val typeConverter: TypeConverter<List<MintLiveTask>, List<MintLiveTask>>
        get() = object : TypeConverter<List<MintLiveTask>, List<MintLiveTask>> {
            override fun convertType(input: List<MintLiveTask>): List<MintLiveTask> {
                return input
            }
        }
}
