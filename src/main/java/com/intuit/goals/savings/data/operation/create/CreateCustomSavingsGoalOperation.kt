/*
 * Builds a GraphQL mutation that creates a custom savings goal from a CustomSavingsGoalInput and
 * converts the created goal into GoalsData. The pieces connect in one direction: mutation is the
 * only request, with query left null. responseConverter maps the response payload field by field.
 * typeConverter passes the result through as is. The result is tied to SelectedGoalDataIdentifier
 * with a LocalCacheOnly storage policy. Each property getter makes a new object per read, and the
 * constructor argument is the only state.
 */
package com.intuit.goals.savings.data.operation.create

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.CreateCustomSavingsGoalMutation
import com.intuit.goals.apollo.type.CustomSavingsGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

/**
 * savingsGoalsInput is a public val, so callers can read back the input the mutation will be built
 * from.
 */
class CreateCustomSavingsGoalOperation(val savingsGoalsInput: CustomSavingsGoalInput) :
    SaveLastGraphQLOperation<GoalsData, GoalsData, CreateCustomSavingsGoalMutation.Data, CreateCustomSavingsGoalMutation.Variables> {
    /**
     * A new SelectedGoalDataIdentifier is created on each access.
     */
    override val dataIdentifier: DataIdentifier<GoalsData>
        get() = SelectedGoalDataIdentifier()
    override val typeConverter: TypeConverter<GoalsData, GoalsData>
        get() = object : TypeConverter<GoalsData, GoalsData> {
            override fun convertType(input: GoalsData): GoalsData {
                // Returns the same GoalsData instance, because no reshaping is needed between the
                // stored and exposed forms.
                return input
            }
        }
    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()
    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"
    /**
     * Rebuilt on every read, so two reads give separate Mutation objects with the same input.
     */
    override val mutation: Mutation<CreateCustomSavingsGoalMutation.Data, CreateCustomSavingsGoalMutation.Data, CreateCustomSavingsGoalMutation.Variables>?
        get() = CreateCustomSavingsGoalMutation.builder().customSavingsGoalInput(savingsGoalsInput).build()
    /**
     * No query is supplied, so the operation only runs the create mutation.
     */
    override val query: Query<CreateCustomSavingsGoalMutation.Data, CreateCustomSavingsGoalMutation.Data, CreateCustomSavingsGoalMutation.Variables>?
        get() = null
    override val responseConverter: TypeConverter<CreateCustomSavingsGoalMutation.Data, GoalsData>
        get() = object : TypeConverter<CreateCustomSavingsGoalMutation.Data, GoalsData> {
            override fun convertType(input: CreateCustomSavingsGoalMutation.Data): GoalsData {
                // createCustomSavingsGoal holds the created goal returned by the server, and every
                // GoalsData field below is read from it.
                val customSavingsGoal = input.createCustomSavingsGoal()

                // The leading arguments are positional, so their order must match GoalsData's
                // constructor. The id is turned into a String. Status goes through
                // GoalsUtil.toStatus from its raw enum value. Optional dates become Date only when
                // present and otherwise stay null.
                return GoalsData(
                    customSavingsGoal.id().toString(),
                    customSavingsGoal.name(),
                    customSavingsGoal.goalType().rawValue(),
                    customSavingsGoal.primaryGoalType().rawValue(),
                    customSavingsGoal.targetValue(),
                    customSavingsGoal.currentValue(),
                    customSavingsGoal.contributionValue(),
                    customSavingsGoal.currentContributionValue(),
                    customSavingsGoal.isProviderLinked(),
                    customSavingsGoal.linkedProviders()?.map {
                        // currentValue is copied only from AsSavingsAccountProvider entries and is
                        // null for every other provider type. For example, a list with three
                        // providers of which one is a savings account gives three Provider
                        // entries, with one currentValue set.
                        Provider(
                            id = it.id(),
                            name = it.name(),
                            type = it.type(),
                            providerType = it.providerType().rawValue(),
                            currentValue = when (it) {
                                is CreateCustomSavingsGoalMutation.AsSavingsAccountProvider -> it.currentValue()
                                else -> null
                            }
                        )
                    }?.toTypedArray(),
                    customSavingsGoal.progressPercent(),
                    creationTime = Date(customSavingsGoal.creationTime()),
                    targetDate = Date(customSavingsGoal.targetDate()),
                    projectedDate = customSavingsGoal.projectedDate()?.let { Date(it) },
                    completionDate = customSavingsGoal.completionDate()?.let { Date(it) },
                    completed = customSavingsGoal.completed(),
                    status = GoalsUtil.toStatus(customSavingsGoal.status().rawValue())
                )
            }
        }
}
