/*
 * Sends a GraphQL mutation that creates a travel goal from the TravelGoalInput passed in, and maps
 * the reply into GoalsData. It supplies every part a SaveLastGraphQLOperation declares:
 * identifier, converters, storage policy, client name, query and mutation. Data moves from
 * savingsGoalsInput into the mutation builder. The reply's Data is shaped by responseConverter,
 * and typeConverter then returns that result as is. All properties are getters, so every access
 * creates new objects.
 */
package com.intuit.goals.savings.data.operation.create

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.CreateTravelGoalMutation
import com.intuit.goals.apollo.type.TravelGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

/**
 * savingsGoalsInput is held for the object's lifetime and feeds each mutation that is built.
 */
class CreateTravelGoalOperation (val savingsGoalsInput: TravelGoalInput):
    SaveLastGraphQLOperation<GoalsData,GoalsData,CreateTravelGoalMutation.Data,CreateTravelGoalMutation.Variables> {
    /**
     * Every read creates a fresh SelectedGoalDataIdentifier.
     */
    override val dataIdentifier: DataIdentifier<GoalsData>
        get() = SelectedGoalDataIdentifier()
    /**
     * The GoalsData passes through untouched; the same instance comes back.
     */
    override val typeConverter: TypeConverter<GoalsData, GoalsData>
        get() = object : TypeConverter<GoalsData, GoalsData> {
            override fun convertType(input: GoalsData): GoalsData {
                return input
            }
        }
    /**
     * Every read creates a new LocalCacheOnly policy.
     */
    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()
    /**
     * This is the same fixed client name the retirement goal operation returns.
     */
    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"
    /**
     * This operation works through its mutation alone, so query is always null.
     */
    override val query: Query<CreateTravelGoalMutation.Data, CreateTravelGoalMutation.Data, CreateTravelGoalMutation.Variables>?
        get() = null
    /**
     * A new mutation is built on each read, carrying savingsGoalsInput as travelGoalInput.
     */
    override val mutation: Mutation<CreateTravelGoalMutation.Data, CreateTravelGoalMutation.Data, CreateTravelGoalMutation.Variables>?
        get() = CreateTravelGoalMutation.builder()
            .travelGoalInput(savingsGoalsInput)
            .build()
    /**
     * The fields of createTravelGoal are passed positionally to GoalsData, so the argument order
     * must match that constructor. Enum values become rawValue() strings, and status is converted
     * by GoalsUtil.toStatus.
     */
    override val responseConverter: TypeConverter<CreateTravelGoalMutation.Data, GoalsData>
        get() = object : TypeConverter<CreateTravelGoalMutation.Data, GoalsData> {
            override fun convertType(input: CreateTravelGoalMutation.Data): GoalsData {
                // toLong() turns the id into a whole number before it becomes text, so 7 is
                // stored as "7". linkedProviders may be null and then stays null. projectedDate
                // and completionDate are optional, while creationTime and targetDate are not.
                return GoalsData(
                    input.createTravelGoal().id().toLong().toString(),
                    input.createTravelGoal().name(),
                    input.createTravelGoal().goalType().rawValue(),
                    input.createTravelGoal().primaryGoalType().rawValue(),
                    input.createTravelGoal().targetValue(),
                    input.createTravelGoal().currentValue(),
                    input.createTravelGoal().contributionValue(),
                    input.createTravelGoal().currentContributionValue(),
                    input.createTravelGoal().isProviderLinked(),
                    input.createTravelGoal().linkedProviders()?.map {
                        // The fifth through eighth Provider arguments are always null.
                        // currentValue is set only for an AsSavingsAccountProvider; for any other
                        // provider kind the safe cast yields null.
                        Provider(
                            it.id(),
                            it.name(),
                            it.type(),
                            it.providerType().rawValue(),
                            null,
                            null,
                            null,
                            null,
                            (it as? CreateTravelGoalMutation.AsSavingsAccountProvider)?.currentValue()
                        )
                    }?.toTypedArray(),
                    input.createTravelGoal().progressPercent(),
                    Date(input.createTravelGoal().creationTime()),
                    Date(input.createTravelGoal().targetDate()),
                    input.createTravelGoal().projectedDate()?.let { Date(it) },
                    input.createTravelGoal().completionDate()?.let { Date(it) },
                    input.createTravelGoal().completed(),
                    GoalsUtil.toStatus(input.createTravelGoal().status().rawValue())
                )
            }
        }
}
