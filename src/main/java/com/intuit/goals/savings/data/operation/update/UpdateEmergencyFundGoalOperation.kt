/*
 * Sends an emergency-fund goal update to the server as a GraphQL mutation and maps the goal it
 * returns into the shared GoalsData model. The EmergencyFundGoalInput given to the constructor is
 * bound into the mutation right away, and the query is left null, so the mutation is the only
 * request issued. SaveLastGraphQLOperation runs it: responseConverter shapes the reply, and the
 * result is kept only in the local cache under SelectedGoalDataIdentifier. The mapping mirrors the
 * education-goal operation field for field, so a change to GoalsData needs the same edit in both
 * converters.
 */
package com.intuit.goals.savings.data.operation.update

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.UpdateEmergencyFundGoalMutation
import com.intuit.goals.apollo.type.EmergencyFundGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.Contribution
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

class UpdateEmergencyFundGoalOperation(val savingsGoalsInput: EmergencyFundGoalInput) : SaveLastGraphQLOperation<GoalsData, GoalsData, UpdateEmergencyFundGoalMutation.Data, UpdateEmergencyFundGoalMutation.Variables> {

    /**
     * Evaluated on every access, returning a newly built SelectedGoalDataIdentifier each time.
     */
    override val dataIdentifier: DataIdentifier<GoalsData> get() {
        return SelectedGoalDataIdentifier()
    }

    /**
     * Passes the cached GoalsData through unchanged, because the response is already converted to
     * GoalsData before it is stored.
     */
    override val typeConverter: TypeConverter<GoalsData, GoalsData> = object : TypeConverter<GoalsData, GoalsData> {
        override fun convertType(input: GoalsData): GoalsData {
            return input
        }
    }

    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()

    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

    override val query: Query<UpdateEmergencyFundGoalMutation.Data, UpdateEmergencyFundGoalMutation.Data, UpdateEmergencyFundGoalMutation.Variables>? = null

    /**
     * Created once at construction from savingsGoalsInput, so the request payload is fixed when
     * the operation is instantiated.
     */
    override val mutation: Mutation<UpdateEmergencyFundGoalMutation.Data, UpdateEmergencyFundGoalMutation.Data, UpdateEmergencyFundGoalMutation.Variables>? = UpdateEmergencyFundGoalMutation.builder()
            .emergencyFundGoalInput(savingsGoalsInput)
            .build()

    override val responseConverter: TypeConverter<UpdateEmergencyFundGoalMutation.Data, GoalsData> = object : TypeConverter<UpdateEmergencyFundGoalMutation.Data, GoalsData> {
        override fun convertType(input: UpdateEmergencyFundGoalMutation.Data): GoalsData {
            val updateEmergencyFundGoal = input.updateEmergencyFundGoal()
            // Converted to a Long and back to a String, so the model gets the integer id as
            // decimal text; for example, 42 becomes "42".
            val id = updateEmergencyFundGoal.id().toLong().toString()
            val name = updateEmergencyFundGoal.name()
            val goalType = updateEmergencyFundGoal.goalType().rawValue()
            val primaryGoalType = updateEmergencyFundGoal.primaryGoalType().rawValue()
            val targetValue = updateEmergencyFundGoal.targetValue()
            val currentValue = updateEmergencyFundGoal.currentValue()
            val contributionValue = updateEmergencyFundGoal.contributionValue()
            val currentContributionValue = updateEmergencyFundGoal.currentContributionValue()
            val isProviderLinked = updateEmergencyFundGoal.isProviderLinked
            // Stays null if the server lists no providers. Each entry keeps id, name, type and raw
            // provider type, but only the savings-account subtype supplies currentValue; any other
            // kind fails the as? cast and gets null.
            val providers = updateEmergencyFundGoal.linkedProviders()?.map {
                val savingsAccountProvider =
                    it as? UpdateEmergencyFundGoalMutation.AsSavingsAccountProvider

                Provider(
                    id = it.id(),
                    name = it.name(),
                    type = it.type(),
                    providerType = it.providerType().rawValue(),
                    currentValue = savingsAccountProvider?.currentValue()
                )
            }?.toTypedArray()
            val progressPercent = updateEmergencyFundGoal.progressPercent()
            val creationTime = Date(updateEmergencyFundGoal.creationTime())
            val targetData = Date(updateEmergencyFundGoal.targetDate())
            // These two dates are optional and map to null when missing. The creation and target
            // dates just above are always converted.
            val projectedDate = updateEmergencyFundGoal.projectedDate()?.let { Date(it) }
            val completionDate = updateEmergencyFundGoal.completionDate()?.let { Date(it) }
            val isCompleted = updateEmergencyFundGoal.completed()
            val goalStatus = GoalsUtil.toStatus(updateEmergencyFundGoal.status().rawValue())
            // Null when the history or its list is absent. Otherwise each server contribution
            // maps, in order, to a Contribution holding the actual amount and its date.
            val contributions = updateEmergencyFundGoal.historicalContribution()?.contributions()?.map { contribution ->
                Contribution(
                    contribution.actualContribution(),
                    Date(contribution.contributionDate())
                )
            }?.toTypedArray()

            // Passed by position, so this order must track the GoalsData constructor exactly, and
            // the compiler cannot catch two swapped values of the same type.
            return GoalsData(
                id,
                name,
                goalType,
                primaryGoalType,
                targetValue,
                currentValue,
                contributionValue,
                currentContributionValue,
                isProviderLinked,
                providers,
                progressPercent,
                creationTime,
                targetData,
                projectedDate,
                completionDate,
                isCompleted,
                goalStatus,
                contributions
            )
        }

    }
}
