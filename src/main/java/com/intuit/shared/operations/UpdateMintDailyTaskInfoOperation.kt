/*
 * Writes one daily task's helpful flag through a GraphQL mutation and rebuilds a
 * `MintDailyTaskInfo` from what the server returns. Only `taskId` and `isHelpful` go out in the
 * mutation input. `viewedDate` is not sent, but it is read back from the reply.
 * `responseConverter` maps the reply into the model, and `typeConverter` hands that model on
 * unchanged. Headers come from the caller, no query is defined, and storage is set to local cache
 * only.
 */
package com.intuit.shared.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.UpdateMintDailyTaskInfoMutation
import com.intuit.shared.apollo.type.MintDailyTaskInfo_Input
import com.intuit.shared.dataidentifier.UpdateMintDailyTaskInfoDataIdentifier
import com.intuit.shared.model.MintDailyTaskInfo

/**
 * The task model is a public val and is read each time `mutation` is built.
 */
class UpdateMintDailyTaskInfoOperation(val mintDailyTaskInfo: MintDailyTaskInfo,
                                       mutationHeaders: MutableMap<String, String> = mutableMapOf()): SaveLastGraphQLOperation<MintDailyTaskInfo, MintDailyTaskInfo, UpdateMintDailyTaskInfoMutation.Data, UpdateMintDailyTaskInfoMutation.Variables> {

    override val headers: MutableMap<String, String> = mutationHeaders

    override val dataIdentifier: DataIdentifier<MintDailyTaskInfo>
        get() = UpdateMintDailyTaskInfoDataIdentifier()

    /**
     * A new mutation is built on every read. Any `viewedDate` on the model is left out of the
     * input.
     */
    override val mutation: Mutation<UpdateMintDailyTaskInfoMutation.Data, UpdateMintDailyTaskInfoMutation.Data, UpdateMintDailyTaskInfoMutation.Variables>?
        get() = UpdateMintDailyTaskInfoMutation.builder().data(MintDailyTaskInfo_Input.builder()
            .taskId(mintDailyTaskInfo.taskId)
            .isHelpful(mintDailyTaskInfo.isHelpful)
            .build()).build()

    override val query: Query<UpdateMintDailyTaskInfoMutation.Data, UpdateMintDailyTaskInfoMutation.Data, UpdateMintDailyTaskInfoMutation.Variables>?
        get() = null

    override val responseConverter: TypeConverter<UpdateMintDailyTaskInfoMutation.Data, MintDailyTaskInfo>
        get() = object : TypeConverter<UpdateMintDailyTaskInfoMutation.Data, MintDailyTaskInfo> {
            // Each field falls back on its own. A reply whose result is present but whose
            // `taskId()` is null still gives taskId -1, while a present `isHelpful()` of true is
            // kept. A null result gives MintDailyTaskInfo(taskId = -1, isHelpful = null,
            // viewedDate = null).
            override fun convertType(input: UpdateMintDailyTaskInfoMutation.Data): MintDailyTaskInfo {
                val updateMintDailyTaskInfoMutationMintDailyTaskInfo = input.updateMintDailyTaskInfo()

                // A missing result yields task id -1 and no flags
                return MintDailyTaskInfo(taskId = updateMintDailyTaskInfoMutationMintDailyTaskInfo?.taskId() ?: -1,
                    isHelpful = updateMintDailyTaskInfoMutationMintDailyTaskInfo?.isHelpful(),
                    viewedDate = updateMintDailyTaskInfoMutationMintDailyTaskInfo?.viewedDate()
                )
            }
        }

    /**
     * Response and stored types are both `MintDailyTaskInfo`, so the model is passed through as
     * is.
     */
    override val typeConverter: TypeConverter<MintDailyTaskInfo, MintDailyTaskInfo>
        get() = object : TypeConverter<MintDailyTaskInfo, MintDailyTaskInfo> {
            override fun convertType(input: MintDailyTaskInfo): MintDailyTaskInfo {
                return input
            }
        }

    /**
     * This is the same local-cache-only policy as the identity update.
     */
    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()

    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"
}
