/*
 * Creates an emergency fund savings goal through a GraphQL mutation built from
 * EmergencyFundGoalInput and converts the reply into GoalsData. It follows the same pattern as the
 * education goal operation: a mutation with no query, the same client name, a
 * SelectedGoalDataIdentifier key, an identity typeConverter and local-cache-only storage. Only the
 * mutation, the payload accessor and the provider subtype differ. The members are declared in a
 * different order, but each one is an independent getter that builds a new object on every read.
 */
package com.intuit.goals.savings.data.operation.create

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.CreateEmergencyFundGoalMutation
import com.intuit.goals.apollo.type.EmergencyFundGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

class CreateEmergencyFundGoalOperation(val savingsGoalsInput: EmergencyFundGoalInput) : SaveLastGraphQLOperation<GoalsData, GoalsData, CreateEmergencyFundGoalMutation.Data, CreateEmergencyFundGoalMutation.Variables> {
    override val mutation: Mutation<CreateEmergencyFundGoalMutation.Data, CreateEmergencyFundGoalMutation.Data, CreateEmergencyFundGoalMutation.Variables>? get() {
        // A new mutation is built around savingsGoalsInput on every read of this property.
        return CreateEmergencyFundGoalMutation.builder().emergencyFundGoalInput(savingsGoalsInput).build()
    }

    override val responseConverter: TypeConverter<CreateEmergencyFundGoalMutation.Data, GoalsData> get() {
        return object : TypeConverter<CreateEmergencyFundGoalMutation.Data, GoalsData> {
            override fun convertType(input: CreateEmergencyFundGoalMutation.Data): GoalsData {
                // Reads the created goal from the payload; each later line copies one of its
                // fields.
                val data: CreateEmergencyFundGoalMutation.CreateEmergencyFundGoal = input.createEmergencyFundGoal()

                // Passing through Long makes the id plain integer text; non-numeric text would
                // make toLong throw here.
                val goalId = data.id().toLong().toString()
                val goalName = data.name()
                // Enum fields are kept as their raw GraphQL strings, not as the generated enum
                // types.
                val goalType = data.goalType().rawValue()
                val primaryGoalType = data.primaryGoalType().rawValue()

                val targetValue = data.targetValue()
                val currentValue = data.currentValue()
                val contributionValue = data.contributionValue()
                val currentContributionValue = data.currentContributionValue()
                val isProviderLinked = data.isProviderLinked()
                // A null list gives a null array; currentValue is filled only for
                // AsSavingsAccountProvider entries, and other provider kinds get null.
                val linkedProviders = data.linkedProviders()?.map {
                    Provider(
                        it.id(),
                        it.name(),
                        it.type(),
                        it.providerType().rawValue(),
                        currentValue = if (it is CreateEmergencyFundGoalMutation.AsSavingsAccountProvider) it.currentValue() else null
                    )
                }?.toTypedArray()

                val progressPercent = data.progressPercent()
                val creationDate = Date(data.creationTime())
                val targetDate = Date(data.targetDate())
                // Projected and completion dates are optional, and let keeps an absent value null
                // instead of creating a Date.
                val projectedDate = data.projectedDate()?.let { Date(it) }
                val completionDate = data.completionDate()?.let { Date(it) }

                val completedGoal = data.completed()
                // The raw status string is handed to GoalsUtil.toStatus to get the status stored
                // in GoalsData.
                val goalsStatus = GoalsUtil.toStatus(data.status().rawValue())

                // The order must match the GoalsData constructor, because swapped arguments of the
                // same type still compile.
                return GoalsData(
                    goalId,
                    goalName,
                    goalType,
                    primaryGoalType,
                    targetValue,
                    currentValue,
                    contributionValue,
                    currentContributionValue,
                    isProviderLinked,
                    linkedProviders,
                    progressPercent,
                    creationDate,
                    targetDate,
                    projectedDate,
                    completionDate,
                    completedGoal,
                    goalsStatus
                )
            }
        }
    }

    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

    override val query: Query<CreateEmergencyFundGoalMutation.Data, CreateEmergencyFundGoalMutation.Data, CreateEmergencyFundGoalMutation.Variables>? get() {
        // No query: this operation only writes through the mutation above.
        return null
    }

    override val dataIdentifier: DataIdentifier<GoalsData> get() {
        return SelectedGoalDataIdentifier()
    }

    override val typeConverter: TypeConverter<GoalsData, GoalsData> get() {
        return object: TypeConverter<GoalsData, GoalsData> {
            override fun convertType(input: GoalsData): GoalsData {
                // The converted response is passed through as the same instance.
                return input
            }
        }
    }

    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

}
