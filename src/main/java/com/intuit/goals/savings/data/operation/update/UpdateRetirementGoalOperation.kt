/*
 * Sends an update for a retirement goal and turns the server's reply into the shared GoalsData
 * model. The constructor input becomes the mutation's variables; there is no query, only the
 * mutation. responseConverter maps UpdateRetirementGoalMutation.Data field by field into
 * GoalsData, including providers, dates and contribution history. typeConverter hands GoalsData
 * through unchanged, and the result is tied to SelectedGoalDataIdentifier under a local-cache-only
 * storage policy.
 */
package com.intuit.goals.savings.data.operation.update

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.UpdateRetirementGoalMutation
import com.intuit.goals.apollo.type.RetirementGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.Contribution
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

/**
 * Each instance carries one fixed RetirementGoalInput, so every update needs its own operation
 * object.
 */
class UpdateRetirementGoalOperation (val savingsGoalsInput: RetirementGoalInput) : SaveLastGraphQLOperation<GoalsData, GoalsData, UpdateRetirementGoalMutation.Data, UpdateRetirementGoalMutation.Variables>{

    /**
     * This custom getter runs on every access and returns a new SelectedGoalDataIdentifier each
     * time, not a stored instance.
     */
    override val dataIdentifier: DataIdentifier<GoalsData> get() {
        return SelectedGoalDataIdentifier()
    }

    /**
     * Identity conversion: the stored and exposed types are both GoalsData, so input is returned
     * as is.
     */
    override val typeConverter: TypeConverter<GoalsData, GoalsData> get() {
        return object : TypeConverter<GoalsData, GoalsData>{
            override fun convertType(input: GoalsData): GoalsData {
                return input
            }
        }
    }

    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    /**
     * A null query leaves the mutation below as the only request this operation supplies.
     */
    override val query: Query<UpdateRetirementGoalMutation.Data, UpdateRetirementGoalMutation.Data, UpdateRetirementGoalMutation.Variables>? get() {
        return null
    }

    /**
     * Builds a new mutation on each read, with savingsGoalsInput as its retirementGoalInput
     * variable.
     */
    override val mutation: Mutation<UpdateRetirementGoalMutation.Data, UpdateRetirementGoalMutation.Data, UpdateRetirementGoalMutation.Variables>? get() {
        return UpdateRetirementGoalMutation.builder().retirementGoalInput(savingsGoalsInput).build()
    }

    override val responseConverter: TypeConverter<UpdateRetirementGoalMutation.Data, GoalsData> get() {
        return object : TypeConverter<UpdateRetirementGoalMutation.Data, GoalsData> {
            override fun convertType(input: UpdateRetirementGoalMutation.Data): GoalsData {

                val updateRetirementGoal = input.updateRetirementGoal()

                // id is turned into a String with toString(). projectedDate and completionDate
                // stay null when absent, because ?.run skips the Date call. creationTime and
                // targetDate are wrapped in Date with no null check.
                return GoalsData(
                    id = updateRetirementGoal.id().toString(),
                    name = updateRetirementGoal.name(),
                    goalType = updateRetirementGoal.goalType().rawValue(),
                    primaryGoalType = updateRetirementGoal.primaryGoalType().rawValue(),
                    totalTarget = updateRetirementGoal.targetValue(),
                    currentTotalTarget = updateRetirementGoal.currentValue(),
                    monthlyContribution = updateRetirementGoal.contributionValue(),
                    currentMonthlyContribution = updateRetirementGoal.currentContributionValue(),
                    isProviderLinked = updateRetirementGoal.isProviderLinked(),
                    linkedProviders = updateRetirementGoal.linkedProviders()?.map {
                        // Only providers of the AsSavingsAccountProvider subtype have a
                        // currentValue; for any other provider the as? cast yields null and so
                        // does currentValue. A null linkedProviders list gives null, not an empty
                        // array.
                        Provider(
                            id = it.id(),
                            name = it.name(),
                            type = it.type(),
                            providerType = it.providerType().rawValue(),
                            currentValue = (it as? UpdateRetirementGoalMutation.AsSavingsAccountProvider)?.currentValue()
                        )
                    }?.toTypedArray(),
                    progressPercent = updateRetirementGoal.progressPercent(),
                    creationTime = Date(updateRetirementGoal.creationTime()),
                    targetDate = Date(updateRetirementGoal.targetDate()),
                    projectedDate = updateRetirementGoal.projectedDate()?.run { Date(this) },
                    completionDate = updateRetirementGoal.completionDate()?.run { Date(this) },
                    completed = updateRetirementGoal.completed(),
                    status = GoalsUtil.toStatus(updateRetirementGoal.status().rawValue()),
                    historicalContribution = updateRetirementGoal.historicalContribution()?.run {
                        // The result is null if historicalContribution or its contributions list
                        // is absent. An empty list gives an empty array.
                        this.contributions()?.map {
                            Contribution(
                                actualContribution = it.actualContribution(),
                                contributionDate = Date(it.contributionDate())
                            )
                        }?.toTypedArray()
                    }

                )

            }

        }
    }

    /**
     * A fixed key, returned on every read, that names the GraphQL client for this operation.
     */
    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

}
