/*
 * Sends a GraphQL mutation that creates an education savings goal from the given
 * EducationGoalInput and turns the reply into a GoalsData record. The class supplies only
 * configuration to SaveLastGraphQLOperation: a mutation, a null query, a client name, a data
 * identifier, a LocalCacheOnly storage policy and two converters. responseConverter maps the
 * created goal's fields into GoalsData, and typeConverter then passes that GoalsData on unchanged.
 * Each property is a custom getter, so every read builds a new object.
 */
package com.intuit.goals.savings.data.operation.create

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.CreateEducationGoalMutation
import com.intuit.goals.apollo.type.EducationGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

/**
 * CreateEducationalGoalOperation is used to create an educational savings goal
 */
class CreateEducationalGoalOperation(val savingsGoalsInput: EducationGoalInput) : SaveLastGraphQLOperation<GoalsData, GoalsData, CreateEducationGoalMutation.Data, CreateEducationGoalMutation.Variables> {

    /**
     * The result is tied to SelectedGoalDataIdentifier rather than to an identifier specific to
     * education goals.
     */
    override val dataIdentifier: DataIdentifier<GoalsData> get() {
        return SelectedGoalDataIdentifier()
    }

    /**
     * Identity conversion: the GoalsData from responseConverter is returned as the same instance.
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

    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

    /**
     * Null because this operation only writes; the work is carried by the mutation below.
     */
    override val query: Query<CreateEducationGoalMutation.Data, CreateEducationGoalMutation.Data, CreateEducationGoalMutation.Variables>? get() {
        return null
    }

    override val mutation: Mutation<CreateEducationGoalMutation.Data, CreateEducationGoalMutation.Data, CreateEducationGoalMutation.Variables>? get() {
        return CreateEducationGoalMutation.builder().educationGoalInput(savingsGoalsInput).build()
    }

    override val responseConverter: TypeConverter<CreateEducationGoalMutation.Data, GoalsData> get() {
        return object : TypeConverter<CreateEducationGoalMutation.Data, GoalsData> {
            override fun convertType(input: CreateEducationGoalMutation.Data): GoalsData {
                // Takes the created goal from the mutation payload; the lines below map its fields
                // one by one.
                val data: CreateEducationGoalMutation.CreateEducationGoal = input.createEducationGoal()

                // The id goes to Long and back to text, so the stored id is plain integer text; if
                // id() is text that is not a whole number, toLong throws and the conversion fails.
                val goalId = data.id().toLong().toString()
                val goalName = data.name()
                val goalType = data.goalType().rawValue()
                val primaryGoalType = data.primaryGoalType().rawValue()

                val targetValue = data.targetValue()
                val currentValue = data.currentValue()
                val contributionValue = data.contributionValue()
                val currentContributionValue = data.currentContributionValue()
                val isProviderLinked = data.isProviderLinked()
                // A null provider list stays null and an empty one becomes an empty array; only
                // AsSavingsAccountProvider entries carry a currentValue, and every other kind gets
                // null.
                val linkedProviders = data.linkedProviders()?.map {
                    Provider(
                        it.id(),
                        it.name(),
                        it.type(),
                        it.providerType().rawValue(),
                        currentValue = if (it is CreateEducationGoalMutation.AsSavingsAccountProvider) it.currentValue() else null
                    )
                }?.toTypedArray()

                val progressPercent = data.progressPercent()
                val creationDate = Date(data.creationTime())
                val targetDate = Date(data.targetDate())
                // Creation and target dates are always built, but let runs only on a non-null
                // value, so a missing projected or completion date stays null.
                val projectedDate = data.projectedDate()?.let { Date(it) }
                val completionDate = data.completionDate()?.let { Date(it) }

                val completedGoal = data.completed()
                val goalsStatus = GoalsUtil.toStatus(data.status().rawValue())

                // Arguments are positional, so their order must match the GoalsData constructor;
                // swapping two of the same type, such as targetValue and currentValue, would still
                // compile but fill the wrong fields.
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

}
