/*
 * Creates a pay-off-credit-card-debt goal through a GraphQL mutation and maps the server's reply
 * back into GoalsData. The mutation input is built once, when the object is constructed, from the
 * GoalsData passed in. Later changes to that goal therefore do not affect the request. query is
 * null, so mutation is the only GraphQL operation this class supplies. The storage policy is
 * LocalCacheOnly, and the data identifier is SelectedGoalDataIdentifier. typeConverter passes
 * GoalsData through unchanged, while responseConverter builds GoalsData from the mutation's Data.
 */
package com.intuit.goals.ccdebt.data.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.CreatePayOffCreditCardDebtGoalMutation
import com.intuit.goals.apollo.type.DebtAccountProviderInput
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.apollo.type.PayOffCreditCardDebtGoalInput
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.intuit.shared.model.UserGoalStatus
import java.util.Date

class CreatePayOffCreditCardDebtGoalOperation(
    creditCardDebtGoal: GoalsData,
    override val headers: Map<String, String> = mutableMapOf()
) : SaveLastGraphQLOperation<GoalsData, GoalsData,
        CreatePayOffCreditCardDebtGoalMutation.Data,
        CreatePayOffCreditCardDebtGoalMutation.Variables> {

    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"
    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()
    /**
     * Each read creates a new identity converter; input and output are both GoalsData, so nothing
     * is transformed.
     */
    override val typeConverter: TypeConverter<GoalsData, GoalsData>
        get() = object : TypeConverter<GoalsData, GoalsData> {
            override fun convertType(input: GoalsData): GoalsData {
                return input
            }
        }

    override val dataIdentifier: DataIdentifier<GoalsData>
        get() = SelectedGoalDataIdentifier()

    // Only the fields present on the goal are set on the mutation input
    override val mutation: Mutation<CreatePayOffCreditCardDebtGoalMutation.Data, CreatePayOffCreditCardDebtGoalMutation.Data, CreatePayOffCreditCardDebtGoalMutation.Variables> = CreatePayOffCreditCardDebtGoalMutation
        .builder()
        .payOffCreditCardDebtGoalInput(
            PayOffCreditCardDebtGoalInput.builder().apply {
                creditCardDebtGoal.name?.let { name(it) }
                // goalType must exactly match a GoalType constant name. Otherwise valueOf throws
                // IllegalArgumentException during construction: for example, "CREDIT_CARD_DEBT"
                // must be spelled as the enum constant is.
                creditCardDebtGoal.goalType?.let { goalType(GoalType.valueOf(it)) }
                creditCardDebtGoal.monthlyContribution?.let { contributionValue(it) }
                // Each linked provider becomes a DebtAccountProviderInput that carries only its id
                // and type. A null provider list leaves linkedProviders unset, while an empty list
                // sends an empty list.
                creditCardDebtGoal.linkedProviders?.let { providers ->
                    linkedProviders(
                        providers.map { debtAccountProviderEntity ->
                            DebtAccountProviderInput.builder().apply {
                                // The id is converted with toLong(); if id is a String, a
                                // non-numeric value such as "abc" throws NumberFormatException
                                // during construction.
                                debtAccountProviderEntity.id?.let { id(it.toLong()) }
                                debtAccountProviderEntity.type?.let { type(it) }
                            }.build()
                        }
                    )
                }
            }.build()
        )
        .build()

    /**
     * null because this operation only sends a mutation.
     */
    override val query: Query<CreatePayOffCreditCardDebtGoalMutation.Data, CreatePayOffCreditCardDebtGoalMutation.Data, CreatePayOffCreditCardDebtGoalMutation.Variables>?
        get() = null

    /**
     * Status raw values map by name onto UserGoalStatus. Any raw value not listed falls back to
     * UNKNOWN, so "ONTRACK" gives ONTRACK and an unlisted value like "ARCHIVED" gives UNKNOWN.
     */
    override val responseConverter = object : TypeConverter<CreatePayOffCreditCardDebtGoalMutation.Data, GoalsData>{
        override fun convertType(input: CreatePayOffCreditCardDebtGoalMutation.Data): GoalsData {
            // targetValue and contributionValue are cast with as?, so a value that is not a Double
            // becomes null instead of throwing. creationTime and targetDate are always wrapped in
            // Date, while projectedDate and completionDate stay null when absent.
            input.createPayOffCreditCardDebtGoal().let { goal ->
                return GoalsData(
                    id = goal.id().toString(),
                    name = goal.name(),
                    goalType = goal.goalType().rawValue(),
                    primaryGoalType = goal.primaryGoalType().rawValue(),
                    totalTarget = goal.targetValue() as? Double,
                    currentTotalTarget = goal.currentValue(),
                    monthlyContribution = goal.contributionValue() as? Double,
                    currentMonthlyContribution = goal.currentContributionValue(),
                    isProviderLinked = goal.isProviderLinked(),
                    linkedProviders = goal.linkedProviders()?.map {
                        // Providers from the reply also carry name and providerType, which the
                        // request side never sends. A null provider list stays null rather than
                        // becoming an empty array.
                        Provider(
                            id = it.id(),
                            name = it.name(),
                            type = it.type(),
                            providerType = it.providerType().rawValue()
                        )
                    }?.toTypedArray(),
                    progressPercent = goal.progressPercent(),
                    creationTime = Date(goal.creationTime()),
                    targetDate = Date(goal.targetDate()),
                    projectedDate = goal.projectedDate()?.let { projectedDate -> Date(projectedDate) },
                    completionDate = goal.completionDate()?.let { completionDate -> Date(completionDate) },
                    completed = goal.completed(),
                    status = when (goal.status().rawValue()) {
                        "PAUSED" -> UserGoalStatus.PAUSED
                        "UNTRACKED" -> UserGoalStatus.UNTRACKED
                        "ONTRACK" -> UserGoalStatus.ONTRACK
                        "MET" -> UserGoalStatus.MET
                        "UNKNOWN" -> UserGoalStatus.UNKNOWN
                        "SETUPINCOMPLETE" -> UserGoalStatus.SETUPINCOMPLETE
                        "COMPLETED" -> UserGoalStatus.COMPLETED
                        "BEHIND" -> UserGoalStatus.BEHIND
                        else -> UserGoalStatus.UNKNOWN
                    }
                )
            }
        }
    }
}
