/*
 * Builds a GraphQL mutation that updates a credit score goal's value and completion flag, and maps
 * the server's reply back into a CreditScoreGoal. The mutation payload is built once, at
 * construction, from the goal passed in. The response converter turns the returned data into a
 * goal, and the identity type converter passes that goal on unchanged. The storage policy keeps
 * the result in the local cache only, and no query is supplied.
 */
package com.intuit.goals.creditscore.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.UpdateMintCsGoalMutation
import com.intuit.goals.apollo.type.MintCsGoal_Payload
import com.intuit.shared.dataidentifier.SimpleCreditScoreGoalIdentifier
import com.intuit.shared.model.CreditScoreGoal

class UpdateCreditScoreOperation(
    creditScoreGoal: CreditScoreGoal,
    mutationHeaders: Map<String, String> = mutableMapOf()
) : SaveLastGraphQLOperation<CreditScoreGoal, CreditScoreGoal, UpdateMintCsGoalMutation.Data, UpdateMintCsGoalMutation.Variables> {
    override val headers: Map<String, String> = mutationHeaders

    /**
     * This is evaluated eagerly in the initializer, so the goal's fields are read when the
     * operation is constructed, and later changes to that goal are not reflected.
     */
    override val mutation: Mutation<UpdateMintCsGoalMutation.Data, UpdateMintCsGoalMutation.Data, UpdateMintCsGoalMutation.Variables>
            = UpdateMintCsGoalMutation.builder().data(
                MintCsGoal_Payload.builder().apply {
                    // A null goalValue leaves the payload's goalValue unset; a present value is
                    // passed through toInt() first.
                    creditScoreGoal.goalValue?.let { goalValue(it.toInt()) }
                    isComplete(creditScoreGoal.isComplete)
                }.build()
            ).build()

    /**
     * The getter creates a new converter object on each access.
     */
    override val responseConverter: TypeConverter<UpdateMintCsGoalMutation.Data, CreditScoreGoal>
        get() = object : TypeConverter<UpdateMintCsGoalMutation.Data, CreditScoreGoal> {
            override fun convertType(input: UpdateMintCsGoalMutation.Data): CreditScoreGoal {
                val data = input.updateMintCsGoal()

                return if (data != null) {
                    CreditScoreGoal(data.id(), data.goalValue(), data.isComplete(), data.timestamp())
                } else {
                    CreditScoreGoal(goalValue = null, isComplete = null)
                }
            }
        }

    override val query: Query<UpdateMintCsGoalMutation.Data, UpdateMintCsGoalMutation.Data, UpdateMintCsGoalMutation.Variables>? = null

    override val dataIdentifier: DataIdentifier<CreditScoreGoal>
        get() = SimpleCreditScoreGoalIdentifier()

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()

    override val typeConverter: TypeConverter<CreditScoreGoal, CreditScoreGoal>
        get() = object : TypeConverter<CreditScoreGoal, CreditScoreGoal> {
            // This is an identity conversion, so the converted response is stored exactly as
            // returned.
            override fun convertType(input: CreditScoreGoal) = input
        }
    override val desiredGraphqlClient: String = "shared.dataAPI"
}
