/*
 * Sends an education-goal update to the server as a GraphQL mutation and turns the returned goal
 * into the shared GoalsData model. The mutation is built once, when the operation is constructed,
 * from the EducationGoalInput passed in. The query slot is null, so the mutation is the only
 * request this operation carries. The base SaveLastGraphQLOperation drives the call:
 * responseConverter maps the reply, the identity typeConverter passes stored values through,
 * SelectedGoalDataIdentifier is the key and the storage policy is local-cache-only.
 */
package com.intuit.goals.savings.data.operation.update

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.UpdateEducationGoalMutation
import com.intuit.goals.apollo.type.EducationGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.Contribution
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

class UpdateEducationalGoalOperation(val savingsGoalsInput: EducationGoalInput) : SaveLastGraphQLOperation<GoalsData, GoalsData, UpdateEducationGoalMutation.Data, UpdateEducationGoalMutation.Variables> {

    /**
     * A getter, so each read builds a new SelectedGoalDataIdentifier instead of reusing one
     * instance.
     */
    override val dataIdentifier: DataIdentifier<GoalsData> get() {
        return SelectedGoalDataIdentifier()
    }

    /**
     * Identity conversion: the stored GoalsData is handed back unchanged, because
     * responseConverter already produces that type.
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

    override val query: Query<UpdateEducationGoalMutation.Data, UpdateEducationGoalMutation.Data, UpdateEducationGoalMutation.Variables>? = null

    /**
     * Built eagerly in the initializer from savingsGoalsInput, so each operation holds one fixed
     * mutation for its whole life.
     */
    override val mutation: Mutation<UpdateEducationGoalMutation.Data, UpdateEducationGoalMutation.Data, UpdateEducationGoalMutation.Variables>? = UpdateEducationGoalMutation.builder()
            .educationGoalInput(savingsGoalsInput)
            .build()

    override val responseConverter: TypeConverter<UpdateEducationGoalMutation.Data, GoalsData> = object : TypeConverter<UpdateEducationGoalMutation.Data, GoalsData> {
        override fun convertType(input: UpdateEducationGoalMutation.Data): GoalsData {
            val updateEducationGoal = input.updateEducationGoal()
            // The id is converted to a Long and back to text, so the model holds its integer value
            // as decimal text; for example, an id of 42 is stored as "42".
            val id = updateEducationGoal.id().toLong().toString()
            val name = updateEducationGoal.name()
            val goalType = updateEducationGoal.goalType().rawValue()
            val primaryGoalType = updateEducationGoal.primaryGoalType().rawValue()
            val targetValue = updateEducationGoal.targetValue()
            val currentValue = updateEducationGoal.currentValue()
            val contributionValue = updateEducationGoal.contributionValue()
            val currentContributionValue = updateEducationGoal.currentContributionValue()
            val isProviderLinked = updateEducationGoal.isProviderLinked
            // Null when the goal has no linked providers. Only savings-account providers expose a
            // balance. For other kinds the as? cast yields null, so their currentValue is null.
            val providers = updateEducationGoal.linkedProviders()?.map {
                val savingsAccountProvider =
                    it as? UpdateEducationGoalMutation.AsSavingsAccountProvider

                Provider(
                    id = it.id(),
                    name = it.name(),
                    type = it.type(),
                    providerType = it.providerType().rawValue(),
                    currentValue = savingsAccountProvider?.currentValue()
                )
            }?.toTypedArray()
            val progressPercent = updateEducationGoal.progressPercent()
            val creationTime = Date(updateEducationGoal.creationTime())
            val targetData = Date(updateEducationGoal.targetDate())
            // Projected and completion dates are optional and stay null when absent, while
            // creation and target dates are always wrapped in Date.
            val projectedDate = updateEducationGoal.projectedDate()?.let { Date(it) }
            val completionDate = updateEducationGoal.completionDate()?.let { Date(it) }
            val isCompleted = updateEducationGoal.completed()
            val goalStatus = GoalsUtil.toStatus(updateEducationGoal.status().rawValue())
            // Null if either the history or its contribution list is missing. Otherwise each entry
            // becomes a Contribution of amount and date, in the order the server sent them.
            val historicalContribution = updateEducationGoal.historicalContribution()?.contributions()?.map { contribution ->
                Contribution(
                    contribution.actualContribution(),
                    Date(contribution.contributionDate())
                )
            }?.toTypedArray()

            // Arguments are positional, so their order must match the GoalsData constructor. A
            // swap between values of the same type would still compile.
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
                historicalContribution
            )
        }

    }
}
