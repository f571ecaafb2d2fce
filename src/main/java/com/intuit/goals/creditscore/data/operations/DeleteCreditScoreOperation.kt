/*
 * Describes a GraphQL mutation that deletes the credit score goal and turns the reply into a
 * GoalDeleteResponse carrying the caller's goal id. Only a mutation is supplied, because query
 * returns null. The raw reply passes through responseConverter and then an identity typeConverter.
 * The result is stored under DeleteGoalsDataIdentifier with a local-cache-only storage policy, on
 * the client named by desiredGraphqlClient.
 */
package com.intuit.goals.creditscore.data.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.DeleteMintCsGoalMutation
import com.intuit.shared.dataidentifier.goals.DeleteGoalsDataIdentifier
import com.intuit.shared.model.GoalDeleteResponse

import java.util.LinkedHashMap

/**
 * The id is not given to the mutation builder; it is only copied into the response. The headers
 * default to an empty map.
 */
class DeleteCreditScoreOperation(
    private val id: String,
    private val mutationHeaders: Map<String, String> = LinkedHashMap()
): SaveLastGraphQLOperation<GoalDeleteResponse, GoalDeleteResponse, DeleteMintCsGoalMutation.Data, Operation.Variables> {
    override val query: Query<DeleteMintCsGoalMutation.Data, DeleteMintCsGoalMutation.Data, Operation.Variables>?
        get() = null
    override val mutation: Mutation<DeleteMintCsGoalMutation.Data, DeleteMintCsGoalMutation.Data, Operation.Variables>
        get() = DeleteMintCsGoalMutation.builder().build()
    override val headers: Map<String, String>
        get() = mutationHeaders
    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()
    override val dataIdentifier: DataIdentifier<GoalDeleteResponse>
        get() = DeleteGoalsDataIdentifier()
    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"
    override val responseConverter: TypeConverter<DeleteMintCsGoalMutation.Data, GoalDeleteResponse>
        get() = object : TypeConverter<DeleteMintCsGoalMutation.Data, GoalDeleteResponse> {
            override fun convertType(input: DeleteMintCsGoalMutation.Data): GoalDeleteResponse {
                // The safe calls make a missing deleteMintCsGoal or a null deleted() yield null,
                // and null counts as failure. For example, deleted() = true gives ("OK", id),
                // while false or null gives ("FAIL", id).
                val deleteStatus: Boolean? = input.deleteMintCsGoal()?.deleted()
                return if(deleteStatus == true) GoalDeleteResponse(SUCCESS_RESPONSE, id) else GoalDeleteResponse(FAILURE_RESPONSE, id)
            }
        }

    /**
     * This passes the converted response through unchanged.
     */
    override val typeConverter: TypeConverter<GoalDeleteResponse, GoalDeleteResponse>
        get() = object : TypeConverter<GoalDeleteResponse, GoalDeleteResponse> {
            override fun convertType(input: GoalDeleteResponse): GoalDeleteResponse {
                return input
            }
        }

    /**
     * These are the status strings put into every GoalDeleteResponse this operation builds.
     */
    companion object {
        const val SUCCESS_RESPONSE = "OK"
        const val FAILURE_RESPONSE = "FAIL"
    }
}
