/*
 * Builds a GraphQL mutation that creates a car savings goal from a CarGoalInput and maps the
 * created goal into the shared GoalsData model. The mutation property carries the input, and query
 * is null. responseConverter turns the mutation's Data into GoalsData. typeConverter then hands
 * that GoalsData on unchanged. dataIdentifier and storagePolicy tie the result to
 * SelectedGoalDataIdentifier under a LocalCacheOnly policy. Every property is a getter, so each
 * read builds a new object and nothing is held between reads apart from the constructor input.
 */
package com.intuit.goals.savings.data.operation.create

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.CreateCarGoalMutation
import com.intuit.goals.apollo.type.CarGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

/**
 * The input is private and is read only when the mutation is built.
 */
class CreateCarGoalOperation(private val savingsGoalsInput: CarGoalInput) :
    SaveLastGraphQLOperation<GoalsData, GoalsData, CreateCarGoalMutation.Data, CreateCarGoalMutation.Variables> {
    override val dataIdentifier: DataIdentifier<GoalsData>
        get() = SelectedGoalDataIdentifier()
    override val typeConverter: TypeConverter<GoalsData, GoalsData>
        get() = object : TypeConverter<GoalsData, GoalsData> {
            // Identity conversion: the stored type and the exposed type are both GoalsData, so the
            // same instance is returned.
            override fun convertType(input: GoalsData): GoalsData {
                return input
            }
        }
    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()
    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"
    /**
     * A new Mutation is built on every read, each carrying the same savingsGoalsInput.
     */
    override val mutation: Mutation<CreateCarGoalMutation.Data, CreateCarGoalMutation.Data, CreateCarGoalMutation.Variables>?
        get() = CreateCarGoalMutation.builder().carGoalInput(savingsGoalsInput).build()
    override val query: Query<CreateCarGoalMutation.Data, CreateCarGoalMutation.Data, CreateCarGoalMutation.Variables>?
        get() = null
    override val responseConverter: TypeConverter<CreateCarGoalMutation.Data, GoalsData>
        get() = object : TypeConverter<CreateCarGoalMutation.Data, GoalsData> {
            override fun convertType(input: CreateCarGoalMutation.Data): GoalsData {
                val createCarGoal = input.createCarGoal()

                // The arguments before creationTime are positional and must stay in GoalsData's
                // parameter order. The id is turned into a String. creationTime and targetDate are
                // always wrapped in Date. projectedDate and completionDate stay null when the
                // response omits them.
                return GoalsData(
                    createCarGoal.id().toString(),
                    createCarGoal.name(),
                    createCarGoal.goalType().rawValue(),
                    createCarGoal.primaryGoalType().rawValue(),
                    createCarGoal.targetValue(),
                    createCarGoal.currentValue(),
                    createCarGoal.contributionValue(),
                    createCarGoal.currentContributionValue(),
                    createCarGoal.isProviderLinked(),
                    createCarGoal.linkedProviders()?.map {
                        // Only the AsSavingsAccountProvider subtype exposes currentValue. For
                        // example, one savings-account provider and one other provider give an
                        // array of two, and the second has currentValue null. A null provider list
                        // yields a null array, and an empty list yields an empty array.
                        Provider(
                            id = it.id(),
                            name = it.name(),
                            type = it.type(),
                            providerType = it.providerType().rawValue(),
                            currentValue = when (it) {
                                is CreateCarGoalMutation.AsSavingsAccountProvider -> it.currentValue()
                                else -> null
                            }
                        )
                    }?.toTypedArray(),
                    createCarGoal.progressPercent(),
                    creationTime = Date(createCarGoal.creationTime()),
                    targetDate = Date(createCarGoal.targetDate()),
                    projectedDate = createCarGoal.projectedDate()?.let { Date(it) },
                    completionDate = createCarGoal.completionDate()?.let { Date(it) },
                    completed = createCarGoal.completed(),
                    status = GoalsUtil.toStatus(createCarGoal.status().rawValue())
                )
            }
        }
}
