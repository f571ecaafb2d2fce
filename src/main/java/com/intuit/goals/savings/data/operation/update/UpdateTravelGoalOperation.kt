/*
 * Sends an update for a travel goal and turns the server's reply into the shared GoalsData model.
 * The TravelGoalInput from the constructor becomes the mutation's only variable, and the query is
 * null. responseConverter copies UpdateTravelGoalMutation.Data into GoalsData, mapping linked
 * providers, optional dates and past contributions. GoalsData passes through typeConverter
 * unchanged and is tied to SelectedGoalDataIdentifier under a local-cache-only storage policy.
 */
package com.intuit.goals.savings.data.operation.update

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.UpdateTravelGoalMutation
import com.intuit.goals.apollo.type.TravelGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.Contribution
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

/**
 * One instance wraps one TravelGoalInput, fixed when it is built.
 */
class UpdateTravelGoalOperation (val savingsGoalsInput: TravelGoalInput) : SaveLastGraphQLOperation<GoalsData, GoalsData, UpdateTravelGoalMutation.Data, UpdateTravelGoalMutation.Variables>{

    /**
     * A new SelectedGoalDataIdentifier is made on every access, because this is a getter and not a
     * stored field.
     */
    override val dataIdentifier: DataIdentifier<GoalsData> get() {
        return SelectedGoalDataIdentifier()
    }

    /**
     * Stored and exposed types are the same, so the converter returns its input object unchanged.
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
     * No query is given, so the mutation is the only request this operation can supply.
     */
    override val query: Query<UpdateTravelGoalMutation.Data, UpdateTravelGoalMutation.Data, UpdateTravelGoalMutation.Variables>? get() {
        return null
    }

    /**
     * Each read builds a new mutation and attaches savingsGoalsInput as travelGoalInput.
     */
    override val mutation: Mutation<UpdateTravelGoalMutation.Data, UpdateTravelGoalMutation.Data, UpdateTravelGoalMutation.Variables>? get() {
        return UpdateTravelGoalMutation.builder().travelGoalInput(savingsGoalsInput).build()
    }

    override val responseConverter: TypeConverter<UpdateTravelGoalMutation.Data, GoalsData> get() {
        return object : TypeConverter<UpdateTravelGoalMutation.Data, GoalsData> {
            override fun convertType(input: UpdateTravelGoalMutation.Data): GoalsData {

                val updateTravelGoal = input.updateTravelGoal()

                // targetValue and contributionValue go through as? Double. If the value is not a
                // Double, totalTarget or monthlyContribution becomes null instead of throwing. The
                // optional projectedDate and completionDate are only wrapped in Date when present.
                return GoalsData(
                    id = updateTravelGoal.id().toString(),
                    name = updateTravelGoal.name(),
                    goalType = updateTravelGoal.goalType().rawValue(),
                    primaryGoalType = updateTravelGoal.primaryGoalType().rawValue(),
                    totalTarget = updateTravelGoal.targetValue() as? Double,
                    currentTotalTarget = updateTravelGoal.currentValue(),
                    monthlyContribution = updateTravelGoal.contributionValue() as? Double,
                    currentMonthlyContribution = updateTravelGoal.currentContributionValue(),
                    isProviderLinked = updateTravelGoal.isProviderLinked(),
                    linkedProviders = updateTravelGoal.linkedProviders()?.map {
                        // currentValue is filled only when the provider is an
                        // AsSavingsAccountProvider; otherwise it is null. A missing
                        // linkedProviders list maps to null.
                        Provider(
                            id = it.id(),
                            name = it.name(),
                            type = it.type(),
                            providerType = it.providerType().rawValue(),
                            currentValue = (it as? UpdateTravelGoalMutation.AsSavingsAccountProvider)?.currentValue()
                        )
                    }?.toTypedArray(),
                    progressPercent = updateTravelGoal.progressPercent(),
                    creationTime = Date(updateTravelGoal.creationTime()),
                    targetDate = Date(updateTravelGoal.targetDate()),
                    projectedDate = updateTravelGoal.projectedDate()?.run { Date(this) },
                    completionDate = updateTravelGoal.completionDate()?.run { Date(this) },
                    completed = updateTravelGoal.completed(),
                    status = GoalsUtil.toStatus(updateTravelGoal.status().rawValue()),
                    historicalContribution = updateTravelGoal.historicalContribution()?.run {
                        // Null when either historicalContribution or contributions() is absent.
                        // Each entry's contributionDate is wrapped in a Date.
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
     * Returns the same constant client key on every read.
     */
    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

}
