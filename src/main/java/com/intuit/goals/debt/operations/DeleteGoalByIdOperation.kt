/*
 * Describes a GraphQL mutation that deletes one goal by its numeric id and maps the returned data
 * to a GoalDeleteResponse. Each overridden getter builds its value anew when read.
 */
package com.intuit.goals.debt.operations

import com.apollographql.apollo.api.Mutation
import com.intuit.datarepository.clientinterfaces.RepositoryDataIdentifier
import com.intuit.datarepository.operations.GraphQLMutateOperation
import com.intuit.datarepository.operations.privateops.StoragePolicy
import com.intuit.datarepository.utils.ResponseConverter
import com.intuit.goals.DeleteGoalByIdMutation
import com.intuit.shared.dataidentifier.DeleteGoalsDataIdentifier
import com.intuit.shared.model.GoalDeleteResponse

/**
 * Unless the caller passes them, the refreshed storage policy is in-memory and the headers are
 * empty.
 */
class DeleteGoalByIdOperation(
        private val id: Long,
        override val refreshedStoragePolicy: StoragePolicy = StoragePolicy.InMemory(),
        private val mutationHeaders: Map<String, String> = mutableMapOf(),
        override val maintainStringResponse: Boolean = false
) : GraphQLMutateOperation<GoalDeleteResponse, DeleteGoalByIdMutation.Data, DeleteGoalByIdMutation.Variables> {

    override val headers: Map<String, String>
        get() = mutationHeaders

    /**
     * The constructor id becomes the mutation variable, so id 42 asks the server to delete goal
     * 42.
     */
    override val mutation: Mutation<DeleteGoalByIdMutation.Data, DeleteGoalByIdMutation.Data, DeleteGoalByIdMutation.Variables>
        get() = DeleteGoalByIdMutation.builder().id(id).build()

    override val responseConverter: ResponseConverter<DeleteGoalByIdMutation.Data, GoalDeleteResponse>
        get() = object : ResponseConverter<DeleteGoalByIdMutation.Data, GoalDeleteResponse> {
            // The response keeps the deleteGoalById result next to the id as text, so 42 becomes
            // "42".
            override fun convertResponse(input: DeleteGoalByIdMutation.Data) = GoalDeleteResponse(input.deleteGoalById(), this@DeleteGoalByIdOperation.id.toString())
        }

    /**
     * Each read gives a new DeleteGoalsDataIdentifier instance.
     */
    override val dataIdentifier: RepositoryDataIdentifier<GoalDeleteResponse>
        get() = DeleteGoalsDataIdentifier()

    override val repositoryDataTypeClass: Class<GoalDeleteResponse>
        get() = GoalDeleteResponse::class.java

}
