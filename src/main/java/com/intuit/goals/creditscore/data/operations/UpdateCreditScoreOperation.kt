/*
 * Sends a credit score goal to the server as a GraphQL mutation and turns the reply into a
 * CreditScoreGoal, kept in the local cache only under SimpleCreditScoreGoalIdentifier. The
 * mutation is built once, when the object is constructed, from the goal passed in. With query set
 * to null, this operation only writes. The response converter maps the updated goal in the reply
 * to a new CreditScoreGoal, and the second converter passes that goal through unchanged.
 */
package com.intuit.goals.creditscore.data.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.UpdateMintCsGoalMutation
import com.intuit.goals.apollo.type.MintCsGoal_Payload
import com.intuit.shared.dataidentifier.goals.SimpleCreditScoreGoalIdentifier
import com.intuit.shared.model.CreditScoreGoal

class UpdateCreditScoreOperation(creditScoreGoal: CreditScoreGoal, override val headers: Map<String, String> = linkedMapOf()):
    SaveLastGraphQLOperation<CreditScoreGoal, CreditScoreGoal, UpdateMintCsGoalMutation.Data, UpdateMintCsGoalMutation.Variables> {

    /**
     * Initialized eagerly, so the goal's fields are read at construction and later changes to that
     * goal object are not sent.
     */
    override val mutation: Mutation<UpdateMintCsGoalMutation.Data, UpdateMintCsGoalMutation.Data, UpdateMintCsGoalMutation.Variables> =
        UpdateMintCsGoalMutation.builder()
            .data(
                MintCsGoal_Payload.builder().run {
                    // The goalValue setter is called only when the value is non-null, while
                    // isComplete is always passed as it stands.
                    creditScoreGoal.goalValue?.let { goalValue(it) }
                    isComplete(creditScoreGoal.isComplete)
                    build()
                }
            ).build()

    override val query: Query<UpdateMintCsGoalMutation.Data, UpdateMintCsGoalMutation.Data, UpdateMintCsGoalMutation.Variables>? = null

    override val responseConverter: TypeConverter<UpdateMintCsGoalMutation.Data, CreditScoreGoal>
        get() = object : TypeConverter<UpdateMintCsGoalMutation.Data, CreditScoreGoal> {
            override fun convertType(input: UpdateMintCsGoalMutation.Data): CreditScoreGoal {
                // Every field of the result comes from the server reply, not from the goal that
                // was sent. If the reply has no updated goal, a placeholder with null goalValue
                // and null isComplete is returned rather than an exception.
                return input.updateMintCsGoal()?.let { updatedGoal ->
                    CreditScoreGoal(updatedGoal.id(), updatedGoal.goalValue(), updatedGoal.isComplete, updatedGoal.timestamp())
                } ?: CreditScoreGoal(goalValue = null, isComplete = null)
            }
        }

    override val desiredGraphqlClient: String = "shared.dataAPI"

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()

    override val typeConverter: TypeConverter<CreditScoreGoal, CreditScoreGoal>
        get() = object : TypeConverter<CreditScoreGoal, CreditScoreGoal> {
            override fun convertType(input: CreditScoreGoal): CreditScoreGoal {
                // Identity conversion, so the goal stored is exactly the one produced by
                // responseConverter.
                return input
            }

        }

    override val dataIdentifier: DataIdentifier<CreditScoreGoal>
        get() = SimpleCreditScoreGoalIdentifier()

}
