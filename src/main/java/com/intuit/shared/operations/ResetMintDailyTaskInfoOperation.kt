/*
 * Resets daily task info through a GraphQL mutation and returns the task records that the server
 * sends back. The query is null and a mutation is provided, so the operation only writes. Every
 * property is a custom getter, so each read builds a new identifier, converter, policy or mutation
 * object. The response converter copies each returned item into a MintDailyTaskInfo. The list is
 * kept by the local-cache-only policy and passes through the identity type converter unchanged.
 */
package com.intuit.shared.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.ResetMintDailyTaskInfoMutation
import com.intuit.shared.dataidentifier.ResetMintDailyTaskInfoDataIdentifier
import com.intuit.shared.model.MintDailyTaskInfo

/**
 * Headers come only from this constructor argument, which defaults to an empty map when none is
 * given.
 */
class ResetMintDailyTaskInfoOperation(private val mutationHeaders: Map<String, String> = mutableMapOf()) : SaveLastGraphQLOperation<List<MintDailyTaskInfo>, List<MintDailyTaskInfo>, ResetMintDailyTaskInfoMutation.Data, Operation.Variables> {
    override val headers: Map<String, String>
        get() {
            return mutationHeaders
        }

    override val dataIdentifier: DataIdentifier<List<MintDailyTaskInfo>>
        get() {
            return ResetMintDailyTaskInfoDataIdentifier()
        }

    override val typeConverter: TypeConverter<List<MintDailyTaskInfo>, List<MintDailyTaskInfo>>
        get() {
            return object : TypeConverter<List<MintDailyTaskInfo>, List<MintDailyTaskInfo>> {
                override fun convertType(input: List<MintDailyTaskInfo>): List<MintDailyTaskInfo> {
                    return input
                }
            }
        }

    override val storagePolicy: DataStoragePolicy
        get() {
            return DataStoragePolicy.LocalCacheOnly()
        }

    override val query: Query<ResetMintDailyTaskInfoMutation.Data, ResetMintDailyTaskInfoMutation.Data, Operation.Variables>?
        get() {
            return null
        }

    override val mutation: Mutation<ResetMintDailyTaskInfoMutation.Data, ResetMintDailyTaskInfoMutation.Data, Operation.Variables>?
        get() {
            // Nothing is cached here, so each access builds a fresh mutation with no variables
            // set.
            return ResetMintDailyTaskInfoMutation.builder().build()
        }

    override val responseConverter: TypeConverter<ResetMintDailyTaskInfoMutation.Data, List<MintDailyTaskInfo>>
        get() {
            return object : TypeConverter<ResetMintDailyTaskInfoMutation.Data, List<MintDailyTaskInfo>> {
                override fun convertType(input: ResetMintDailyTaskInfoMutation.Data): List<MintDailyTaskInfo> {
                    val taskInfos = ArrayList<MintDailyTaskInfo>()
                    // A null result list is treated as empty, giving an empty list rather than an
                    // exception. For example, three returned items become three records in the
                    // same order.
                    for (taskInfo in input.resetMintDailyTaskInfo() ?: emptyList()) {
                        // Only the task id, helpful flag and viewed date are carried over from
                        // each item.
                        taskInfos.add(MintDailyTaskInfo(taskInfo.taskId(), taskInfo.isHelpful(), taskInfo.viewedDate()))
                    }
                    return taskInfos
                }
            }
        }

    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"

}
