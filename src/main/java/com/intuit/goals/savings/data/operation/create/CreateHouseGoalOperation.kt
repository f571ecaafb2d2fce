/*
 * Sends the create-house-goal GraphQL mutation and turns its reply into the GoalsData kept under
 * SelectedGoalDataIdentifier. The mutation is built from the constructor's HouseGoalInput, and
 * query is null, so no read request exists. responseConverter unpacks the created goal into
 * GoalsData, while typeConverter returns its input as is. All getters construct new objects on
 * every access.
 */
package com.intuit.goals.savings.data.operation.create

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.CreateHouseGoalMutation
import com.intuit.goals.apollo.type.HouseGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

class CreateHouseGoalOperation(val savingsGoalsInput: HouseGoalInput) :
    SaveLastGraphQLOperation<GoalsData, GoalsData, CreateHouseGoalMutation.Data, CreateHouseGoalMutation.Variables> {
    override val dataIdentifier: DataIdentifier<GoalsData> get() {
        return SelectedGoalDataIdentifier()
    }

    /**
     * Passes GoalsData through untouched because input and output types match.
     */
    override val typeConverter: TypeConverter<GoalsData, GoalsData> get() {
        return object : TypeConverter<GoalsData, GoalsData> {
            override fun convertType(input: GoalsData): GoalsData {
                return input
            }
        }
    }

    /**
     * A new LocalCacheOnly policy instance is returned on every read.
     */
    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    override val query: Query<CreateHouseGoalMutation.Data,
            CreateHouseGoalMutation.Data,
            CreateHouseGoalMutation.Variables>? get() {
        return null
    }

    override val mutation: Mutation<CreateHouseGoalMutation.Data,
            CreateHouseGoalMutation.Data, CreateHouseGoalMutation.Variables>? get() {
        // Built only from savingsGoalsInput, so the request carries exactly the caller's house
        // goal fields.
        return CreateHouseGoalMutation.builder().houseGoalInput(savingsGoalsInput)
            .build()
    }

    override val responseConverter: TypeConverter<CreateHouseGoalMutation.Data, GoalsData> get() {
        return object : TypeConverter<CreateHouseGoalMutation.Data, GoalsData> {
            override fun convertType(input: CreateHouseGoalMutation.Data): GoalsData {
                return input.let {
                    val createHouseGoal = it.createHouseGoal()

                    // Round-tripping through toLong gives the id in plain Long decimal form before
                    // it is stored as a String.
                    val id = createHouseGoal.id().toLong().toString()
                    val name = createHouseGoal.name()
                    val goalType = createHouseGoal.goalType().rawValue()
                    val primaryGoalType = createHouseGoal.primaryGoalType().rawValue()
                    val targetValue = createHouseGoal.targetValue()
                    val currentValue = createHouseGoal.currentValue()

                    val contributionValue = createHouseGoal.contributionValue()
                    val currentContributionValue = createHouseGoal.currentContributionValue()
                    val providerLinked = createHouseGoal.isProviderLinked()
                    // When the response has no provider list, linkedProviders is null; otherwise
                    // each entry becomes one Provider in the same order.
                    val linkedProviders = createHouseGoal.linkedProviders()?.let {
                        it.map {
                            val id = it.id()
                            val name = it.name()
                            val type = it.type()
                            val providerType = it.providerType().rawValue()
                            // The safe cast succeeds only for savings-account providers, and only
                            // those supply a balance; every other provider gets null.
                            val savingsBalance =
                                (it as? CreateHouseGoalMutation.AsSavingsAccountProvider)?.currentValue()

                            // Positions five to eight are left null because the mutation reply
                            // does not return those values.
                            Provider(id, name, type, providerType, null, null, null, null, savingsBalance)
                        }.toTypedArray()
                    }
                    val progressPercent = createHouseGoal.progressPercent()
                    val creationTime = Date(createHouseGoal.creationTime())
                    val targetTime = Date(createHouseGoal.targetDate())
                    val projectedTime = createHouseGoal.projectedDate()

                    // Optional dates are mapped with ?.let, so a missing projected or completion
                    // date yields a null Date instead of failing.
                    val projectedTimeDate = projectedTime?.let { Date(it) }
                    val completionTime = createHouseGoal.completionDate()
                    val completionTimeDate = completionTime?.let { Date(it) }
                    val isCompleted = createHouseGoal.completed()
                    // Status is derived by passing the raw enum string to GoalsUtil.toStatus.
                    val status = GoalsUtil.toStatus(createHouseGoal.status().rawValue())
                    GoalsData(
                        id, name, goalType, primaryGoalType, targetValue, currentValue,
                        contributionValue, currentContributionValue,
                        providerLinked, linkedProviders, progressPercent,
                        creationTime, targetTime, projectedTimeDate,
                        completionTimeDate, isCompleted, status
                    )
                }
            }
        }
    }

    /**
     * Names the GraphQL client this operation expects to be sent through.
     */
    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }
}
