/*
 * Defines a GraphQL mutation that deletes one goal by its numeric id. The mutation is sent through
 * the client named shared.dataAPI with the caller's headers. Its result becomes a
 * GoalDeleteResponse that pairs the mutation's return value with the id as text. The query slot is
 * null, so only the mutation path applies, and the second converter passes the response through
 * unchanged.
 */
package com.intuit.goals.common.data.operation

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.DeleteGoalByIdMutation
import com.intuit.shared.dataidentifier.goals.DeleteGoalsDataIdentifier
import com.intuit.shared.model.GoalDeleteResponse

class DeleteGoalByIdOperation(
    private val id: Long,
    private val mutationHeaders: MutableMap<String, String> = mutableMapOf()
) : SaveLastGraphQLOperation<GoalDeleteResponse, GoalDeleteResponse, DeleteGoalByIdMutation.Data, DeleteGoalByIdMutation.Variables> {
    /**
     * A new identifier instance is returned on each read.
     */
    override val dataIdentifier: DataIdentifier<GoalDeleteResponse>
        get() = DeleteGoalsDataIdentifier()
    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"
    override val headers: Map<String, String>
        get() = mutationHeaders
    /**
     * A new mutation is built from the constructor id on each read.
     */
    override val mutation: Mutation<DeleteGoalByIdMutation.Data, DeleteGoalByIdMutation.Data, DeleteGoalByIdMutation.Variables>
        get() = DeleteGoalByIdMutation.builder().id(id).build()
    override val query: Query<DeleteGoalByIdMutation.Data, DeleteGoalByIdMutation.Data, DeleteGoalByIdMutation.Variables>?
        get() = null
    override val responseConverter: TypeConverter<DeleteGoalByIdMutation.Data, GoalDeleteResponse>
        get() = object : TypeConverter<DeleteGoalByIdMutation.Data, GoalDeleteResponse> {
            override fun convertType(input: DeleteGoalByIdMutation.Data): GoalDeleteResponse {
                // The id is turned into text, so 42L becomes "42", and the response records which
                // goal was targeted.
                return GoalDeleteResponse(input.deleteGoalById(), id.toString())
            }
        }
    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()
    /**
     * Identity converter: it returns the same response object it receives.
     */
    override val typeConverter: TypeConverter<GoalDeleteResponse, GoalDeleteResponse>
        get() = object : TypeConverter<GoalDeleteResponse, GoalDeleteResponse> {
            override fun convertType(input: GoalDeleteResponse): GoalDeleteResponse {
                return input
            }
        }
}
