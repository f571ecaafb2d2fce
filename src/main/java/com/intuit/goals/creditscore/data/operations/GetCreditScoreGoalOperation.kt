/*
 * Describes a GraphQL query for the consumer's credit score goal and turns the reply into one
 * GoalsData record that is kept in the local cache only. responseConverter pulls the goal node and
 * the credit score health value out of the consumer data. It maps them onto a fixed positional
 * GoalsData constructor, or returns an empty GoalsData when no goal exists. typeConverter then
 * returns that record unchanged.
 */
package com.intuit.goals.creditscore.data.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.GetMintCsGoalQuery
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.shared.dataidentifier.goals.CreditScoreGoalIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider

import java.util.Date
import java.util.LinkedHashMap

class GetCreditScoreGoalOperation(
    queryHeaders: Map<String, String> = LinkedHashMap()
): SaveLastGraphQLOperation<GoalsData, GoalsData, GetMintCsGoalQuery.Data, Operation.Variables> {
    override val dataIdentifier: DataIdentifier<GoalsData>
        get() = CreditScoreGoalIdentifier()
    /**
     * query, headers and storagePolicy are stored values built once per instance, while the other
     * members are getters that build a new object on each access.
     */
    override val query: Query<GetMintCsGoalQuery.Data, GetMintCsGoalQuery.Data, Operation.Variables> =
        GetMintCsGoalQuery.builder().build()

    override val mutation: Mutation<GetMintCsGoalQuery.Data, GetMintCsGoalQuery.Data, Operation.Variables>?
        get() = null

    override val headers: Map<String, String> = queryHeaders
    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()
    override val responseConverter: TypeConverter<GetMintCsGoalQuery.Data, GoalsData>
        get() = object : TypeConverter<GetMintCsGoalQuery.Data, GoalsData> {
            override fun convertType(input: GetMintCsGoalQuery.Data): GoalsData {
                val goalsData: GoalsData
                val consumerData = input.consumer()
                // Each safe call short-circuits to null, so a missing consumer, profile or health
                // node leaves the score fields null without throwing.
                val creditScoreHealth = consumerData?.financialProfile()?.health()?.creditScore()
                val goalData = consumerData?.experiences()?.mintCsGoal()
                goalsData = if (goalData != null) {
                    val id = goalData.id()
                    val title = GoalIntent.CREDIT_SCORE.intentTitle
                    val goalType = GoalIntent.CREDIT_SCORE.intentName
                    val intentName = GoalIntent.CREDIT_SCORE.intentName
                    // Goal and score values are each read twice into paired fields. With goalValue
                    // 750 and health 680, goalScore and currentGoalValue are both 750.0, and
                    // baselineScore and currentScoreValue are both 680.0.
                    val goalScore = goalData.goalValue()?.toDouble()
                    val baselineScore = creditScoreHealth?.toDouble()
                    val currentGoalValue = goalData.goalValue()?.toDouble()
                    val currentScoreValue = creditScoreHealth?.toDouble()
                    // These are fixed values: no specific goal and no providers, whatever the
                    // response contains.
                    val hasSpecificGoal = false
                    val providers = emptyArray<Provider>()
                    // A null timestamp leaves dueDate null; otherwise the timestamp is handed to
                    // java.util.Date's constructor.
                    val dueDate = goalData.timestamp()?.let {
                        Date(it)
                    }
                    // These are typed Nothing?, so they just pass null into the constructor.
                    val frequency = null
                    val goalValue = null
                    val scoreValue = null
                    val complete = goalData.isComplete()
                    // The arguments are positional, so their order must match GoalsData's
                    // constructor. The bare null sits in the eleventh slot.
                    GoalsData(
                        id, title, goalType, intentName, goalScore, baselineScore,
                        currentGoalValue, currentScoreValue, hasSpecificGoal, providers,
                        null, dueDate, frequency, goalValue, scoreValue, complete
                    )
                } else {
                    // With no goal node, a default-constructed GoalsData is returned instead of
                    // null.
                    GoalsData()
                }
                return goalsData
            }
        }

    override val typeConverter: TypeConverter<GoalsData, GoalsData>
        get() = object : TypeConverter<GoalsData, GoalsData> {
            override fun convertType(input: GoalsData): GoalsData {
                return input
            }
        }
}
