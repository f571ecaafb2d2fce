/*
 * Turns a home-improvement goal edit into a GraphQL mutation and maps the server's reply back into
 * the shared GoalsData model. The HomeImprovementGoalInput given to the constructor is the class's
 * only state. The mutation getter wraps that input, and responseConverter flattens the returned
 * goal, its linked providers and its contribution history into GoalsData. The remaining overrides
 * give the SaveLastGraphQLOperation base an identifier, a storage policy and a client name. They
 * also pass GoalsData through unchanged and supply no query.
 */
package com.intuit.goals.savings.data.operation.update

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.UpdateHomeImprovementGoalMutation
import com.intuit.goals.apollo.type.HomeImprovementGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.Contribution
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

/**
 * Every member is a custom getter, so each read builds a new identifier, converter or mutation
 * object rather than returning a stored one.
 */
class UpdateHomeImprovementGoalOperation(val savingsGoalsInput: HomeImprovementGoalInput) : SaveLastGraphQLOperation<GoalsData, GoalsData, UpdateHomeImprovementGoalMutation.Data, UpdateHomeImprovementGoalMutation.Variables> {
    override val dataIdentifier: DataIdentifier<GoalsData> get() {
        return SelectedGoalDataIdentifier()
    }

    /**
     * Identity conversion: the same GoalsData instance is returned with no field changed.
     */
    override val typeConverter: TypeConverter<GoalsData, GoalsData> get() {
        return object : TypeConverter<GoalsData, GoalsData> {
            override fun convertType(input: GoalsData): GoalsData {
                return input
            }

        }
    }

    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    override val mutation: Mutation<UpdateHomeImprovementGoalMutation.Data, UpdateHomeImprovementGoalMutation.Data, UpdateHomeImprovementGoalMutation.Variables>? get() {
        // Never returns null even though the declared type allows it; the constructor's input
        // becomes the homeImprovementGoalInput variable.
        return UpdateHomeImprovementGoalMutation.builder().homeImprovementGoalInput(savingsGoalsInput).build()
    }

    override val responseConverter: TypeConverter<UpdateHomeImprovementGoalMutation.Data, GoalsData> get() {
        return object : TypeConverter<UpdateHomeImprovementGoalMutation.Data, GoalsData> {
            override fun convertType(input: UpdateHomeImprovementGoalMutation.Data): GoalsData {
                return input.updateHomeImprovementGoal().run {
                    // A missing linkedProviders or contribution list leaves that field null, while
                    // an empty one gives an empty array. creationTime and targetDate are wrapped
                    // as Date millisecond values unconditionally, but projectedDate and
                    // completionDate stay null when absent.
                    GoalsData(
                            id = id().toLong().toString(),
                            name = name(),
                            goalType = goalType().rawValue(),
                            primaryGoalType = primaryGoalType().rawValue(),
                            totalTarget = targetValue(),
                            currentTotalTarget = currentValue(),
                            monthlyContribution = contributionValue(),
                            currentMonthlyContribution = currentContributionValue(),
                            isProviderLinked = isProviderLinked(),
                            linkedProviders = linkedProviders()?.map {
                                // The safe cast fills the current-value slot only when the
                                // provider is an AsSavingsAccountProvider; any other provider type
                                // gets null there, and the other fixed slots are always null.
                                Provider(it.id(), it.name(), it.type(), it.providerType().rawValue(), null, null, null, null, (it as? UpdateHomeImprovementGoalMutation.AsSavingsAccountProvider)?.currentValue(), null, null)
                            }?.toTypedArray(),
                            progressPercent = progressPercent(),
                            creationTime = Date(creationTime()),
                            targetDate = Date(targetDate()),
                            projectedDate = projectedDate()?.let { Date(it) },
                            completionDate = completionDate()?.let { Date(it) },
                            completed = completed(),
                            status = GoalsUtil.toStatus(status().rawValue()),
                            historicalContribution = historicalContribution()?.contributions()?.map { Contribution(it.actualContribution(), Date(it.contributionDate())) }?.toTypedArray()
                    )
                }
            }
        }
    }

    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

    override val query: Query<UpdateHomeImprovementGoalMutation.Data, UpdateHomeImprovementGoalMutation.Data, UpdateHomeImprovementGoalMutation.Variables>? get() {
        // Null because this operation writes only through the mutation.
        return null
    }
}
