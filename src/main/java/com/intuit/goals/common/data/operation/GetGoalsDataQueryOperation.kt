/*
 * Fetches the user's goals with a GraphQL query and converts the response into an array of
 * GoalsData. The query is built with no variables set and sent through the shared.dataAPI client
 * with the headers given at construction. The mutation slot is null, so only the query path is
 * used. responseConverter walks the nested consumer, finance and goals objects and maps each user
 * goal with its linked providers, status and contribution history. typeConverter then returns that
 * array unchanged.
 */
package com.intuit.goals.common.data.operation

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.GetGoalsDataQuery
import com.intuit.shared.dataidentifier.goals.GoalsDataIdentifier
import com.intuit.shared.model.Contribution
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.intuit.shared.model.UserGoalStatus
import java.util.Date

/**
 * Every field except responseConverter is created once per instance, while responseConverter
 * builds a new converter object on each read.
 */
class GetGoalsDataQueryOperation(
    queryHeaders: MutableMap<String, String> = mutableMapOf()
) : SaveLastGraphQLOperation<Array<GoalsData>, Array<GoalsData>, GetGoalsDataQuery.Data, Operation.Variables> {
    override val dataIdentifier: GoalsDataIdentifier = GoalsDataIdentifier()
    override val desiredGraphqlClient: String = "shared.dataAPI"
    /**
     * Holds the same mutable map that was passed in, so later changes the caller makes to that map
     * show through here.
     */
    override val headers: Map<String, String> = queryHeaders
    override val mutation: Mutation<GetGoalsDataQuery.Data, GetGoalsDataQuery.Data, Operation.Variables>? = null
    /**
     * No builder setters are called, so the query carries no variables.
     */
    override val query: Query<GetGoalsDataQuery.Data, GetGoalsDataQuery.Data, Operation.Variables> = GetGoalsDataQuery.builder().build()
    /**
     * The converter turns raw query data into goals and never returns null.
     */
    override val responseConverter: TypeConverter<GetGoalsDataQuery.Data, Array<GoalsData>>
        get() = object : TypeConverter<GetGoalsDataQuery.Data, Array<GoalsData>> {
            // Consumer, finance, goals and userGoals are each nullable. A null at any level ends
            // the let chain with null, and the trailing elvis turns that into an empty array.
            // Otherwise each user goal maps to one GoalsData: its id becomes text, its enum fields
            // become raw values, and its time fields become Date values built from epoch
            // milliseconds. projectedDate and completionDate stay null when they are absent.
            override fun convertType(input: GetGoalsDataQuery.Data): Array<GoalsData> {
                // Linked providers pass through mapNotNull, so only the savings and debt account
                // variants survive. Both are built alike, with null as the tenth argument and true
                // as the last. Any other variant is dropped, so a goal with three providers, one
                // of them neither savings nor debt, gets a two-entry array, and a null list stays
                // null. A status whose raw value matches a known name maps to that UserGoalStatus,
                // and any other string falls back to UNKNOWN. Contribution history becomes an
                // array of amount and date pairs, or null when the history or its list is missing.
                return input.consumer()?.let { consumer ->
                    consumer.finance()?.let { finance ->
                        finance.goals()?.let { goal ->
                            goal.userGoals()?.let { USerGoals ->
                                USerGoals.map { goals ->
                                    GoalsData(
                                        goals.id().toString(),
                                        goals.name(),
                                        goals.goalType().rawValue(),
                                        goals.primaryGoalType().rawValue(),
                                        goals.targetValue(),
                                        goals.currentValue(),
                                        goals.contributionValue(),
                                        goals.currentContributionValue(),
                                        goals.isProviderLinked(),
                                        goals.linkedProviders()?.mapNotNull { linkedProviders ->
                                            when (linkedProviders) {
                                                is GetGoalsDataQuery.AsSavingsAccountProvider -> Provider(
                                                    linkedProviders.id(),
                                                    linkedProviders.name(),
                                                    linkedProviders.type(),
                                                    linkedProviders.providerType().rawValue(),
                                                    linkedProviders.providerId(),
                                                    linkedProviders.sourceType().rawValue(),
                                                    linkedProviders.fiName(),
                                                    linkedProviders.accountNumberLast4(),
                                                    linkedProviders.currentValue(),
                                                    null,
                                                    true
                                                )
                                                is GetGoalsDataQuery.AsDebtAccountProvider -> Provider(
                                                    linkedProviders.id(),
                                                    linkedProviders.name(),
                                                    linkedProviders.type(),
                                                    linkedProviders.providerType().rawValue(),
                                                    linkedProviders.providerId(),
                                                    linkedProviders.sourceType().rawValue(),
                                                    linkedProviders.fiName(),
                                                    linkedProviders.accountNumberLast4(),
                                                    linkedProviders.currentValue(),
                                                    null,
                                                    true
                                                )
                                                else -> null
                                            }
                                        }?.toTypedArray(),
                                        goals.progressPercent(),
                                        Date(goals.creationTime()),
                                        Date(goals.targetDate()),
                                        goals.projectedDate()?.let { Date(it) },
                                        goals.completionDate()?.let { Date(it) },
                                        goals.completed(),
                                        when (goals.status().rawValue()) {
                                            "ONTRACK" -> UserGoalStatus.ONTRACK
                                            "BEHIND" -> UserGoalStatus.BEHIND
                                            "MET" -> UserGoalStatus.MET
                                            "UNKNOWN" -> UserGoalStatus.UNKNOWN
                                            "PAUSED" -> UserGoalStatus.PAUSED
                                            "UNTRACKED" -> UserGoalStatus.UNTRACKED
                                            "SETUPINCOMPLETE" -> UserGoalStatus.SETUPINCOMPLETE
                                            "COMPLETED" -> UserGoalStatus.COMPLETED
                                            else -> UserGoalStatus.UNKNOWN
                                        },
                                        goals.historicalContribution()?.let { historicalContribution ->
                                            historicalContribution.contributions()?.map { Contribution(it.actualContribution(), Date(it.contributionDate())) }?.toTypedArray()
                                        }
                                    )
                                }.toTypedArray()
                            }
                        }
                    }
                } ?: arrayOf<GoalsData>()
            }
        }
    /**
     * Results are kept in local cache only, the same policy the delete operation uses.
     */
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()
    /**
     * Identity converter: the array built by responseConverter is returned as the same reference,
     * without copying.
     */
    override val typeConverter: TypeConverter<Array<GoalsData>, Array<GoalsData>> =
        object : TypeConverter<Array<GoalsData>, Array<GoalsData>> {
            override fun convertType(input: Array<GoalsData>): Array<GoalsData> {
                return input
            }
        }
}
