/*
 * Builds the GraphQL mutation that creates a home improvement goal from the supplied input, and
 * maps the server's reply into a GoalsData filed under SelectedGoalDataIdentifier. The mutation
 * getter wraps savingsGoalsInput, and query returns null, so the mutation is the only request this
 * operation offers. responseConverter copies the created goal field by field, including its linked
 * providers, dates and status. typeConverter hands GoalsData back unchanged. Every getter builds a
 * new object on each read instead of keeping one.
 */
package com.intuit.goals.savings.data.operation.create

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.CreateHomeImprovementGoalMutation
import com.intuit.goals.apollo.type.HomeImprovementGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

class CreateHomeImprovementGoalOperation(val savingsGoalsInput: HomeImprovementGoalInput) :
    SaveLastGraphQLOperation<GoalsData, GoalsData, CreateHomeImprovementGoalMutation.Data, CreateHomeImprovementGoalMutation.Variables> {
    /**
     * A fresh identifier is created on each access; callers get equal-purpose but distinct
     * instances.
     */
    override val dataIdentifier: DataIdentifier<GoalsData> get() {
        return SelectedGoalDataIdentifier()
    }

    /**
     * Identity conversion: the stored type and the exposed type are both GoalsData, so nothing
     * needs reshaping.
     */
    override val typeConverter: TypeConverter<GoalsData, GoalsData> get() {
        return object : TypeConverter<GoalsData, GoalsData> {
            override fun convertType(input: GoalsData): GoalsData {
                return input
            }
        }
    }

    /**
     * Returns the LocalCacheOnly policy, constructed anew each time it is read.
     */
    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    override val query: Query<CreateHomeImprovementGoalMutation.Data,
            CreateHomeImprovementGoalMutation.Data,
            CreateHomeImprovementGoalMutation.Variables>? get() {
        return null
    }

    /**
     * The request variables come solely from the constructor input, so two reads build the same
     * mutation.
     */
    override val mutation: Mutation<CreateHomeImprovementGoalMutation.Data,
            CreateHomeImprovementGoalMutation.Data, CreateHomeImprovementGoalMutation.Variables>? get() {
        return CreateHomeImprovementGoalMutation.builder().homeImprovementGoalInput(savingsGoalsInput)
            .build()
    }

    override val responseConverter: TypeConverter<CreateHomeImprovementGoalMutation.Data, GoalsData> get() {
        return object : TypeConverter<CreateHomeImprovementGoalMutation.Data, GoalsData> {
            override fun convertType(input: CreateHomeImprovementGoalMutation.Data): GoalsData {
                return input.let {
                    val createHomeImprovementGoal = it.createHomeImprovementGoal()

                    // The id is converted to a Long and then to its decimal string, so the stored
                    // id is always in Long form.
                    val id = createHomeImprovementGoal.id().toLong().toString()
                    val name = createHomeImprovementGoal.name()
                    val goalType = createHomeImprovementGoal.goalType().rawValue()
                    val primaryGoalType = createHomeImprovementGoal.primaryGoalType().rawValue()
                    val targetValue = createHomeImprovementGoal.targetValue()
                    val currentValue = createHomeImprovementGoal.currentValue()

                    val contributionValue = createHomeImprovementGoal.contributionValue()
                    val currentContributionValue = createHomeImprovementGoal.currentContributionValue()
                    val providerLinked = createHomeImprovementGoal.isProviderLinked()
                    // A null provider list stays null rather than becoming an empty array.
                    val linkedProviders = createHomeImprovementGoal.linkedProviders()?.let {
                        it.map {
                            val id = it.id()
                            val name = it.name()
                            val type = it.type()
                            val providerType = it.providerType().rawValue()
                            // Only savings-account providers carry a current value; for any other
                            // provider kind the safe cast yields null and the balance stays null.
                            val savingsBalance =
                                (it as? CreateHomeImprovementGoalMutation.AsSavingsAccountProvider)?.currentValue()

                            // The four nulls fill Provider fields that this response does not
                            // supply.
                            Provider(id, name, type, providerType, null, null, null, null, savingsBalance)
                        }.toTypedArray()
                    }
                    val progressPercent = createHomeImprovementGoal.progressPercent()
                    // Creation and target times are wrapped directly with no null check, unlike
                    // the projected and completion dates below.
                    val creationTime = Date(createHomeImprovementGoal.creationTime())
                    val targetTime = Date(createHomeImprovementGoal.targetDate())
                    val projectedTime = createHomeImprovementGoal.projectedDate()

                    val projectedTimeDate = projectedTime?.let { Date(it) }
                    val completionTime = createHomeImprovementGoal.completionDate()
                    val completionTimeDate = completionTime?.let { Date(it) }
                    val isCompleted = createHomeImprovementGoal.completed()
                    // The raw enum string is handed to GoalsUtil.toStatus rather than used
                    // directly.
                    val status = GoalsUtil.toStatus(createHomeImprovementGoal.status().rawValue())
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

    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }
}
