/*
 * Sends a GraphQL mutation that creates a retirement goal from the input given at construction,
 * and turns the server's reply into a GoalsData. The class fills in the properties that
 * SaveLastGraphQLOperation declares. The input goes into the mutation builder. The reply's Data
 * goes through responseConverter, and the resulting GoalsData then passes through typeConverter
 * unchanged. Every property is a getter, so each read builds a new object instead of reusing one.
 */
package com.intuit.goals.savings.data.operation.create

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.CreateRetirementGoalMutation
import com.intuit.goals.apollo.type.RetirementGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

/**
 * savingsGoalsInput is the only state the class holds, and it is read afresh each time mutation is
 * accessed.
 */
class CreateRetirementGoalOperation (val savingsGoalsInput: RetirementGoalInput):
    SaveLastGraphQLOperation<GoalsData,GoalsData,CreateRetirementGoalMutation.Data,CreateRetirementGoalMutation.Variables> {
    /**
     * Each read returns a new SelectedGoalDataIdentifier instead of a shared one.
     */
    override val dataIdentifier: DataIdentifier<GoalsData>
        get() = SelectedGoalDataIdentifier()
    /**
     * This is an identity converter: it hands back the very GoalsData instance it receives.
     */
    override val typeConverter: TypeConverter<GoalsData, GoalsData>
        get() = object : TypeConverter<GoalsData, GoalsData> {
            override fun convertType(input: GoalsData): GoalsData {
                return input
            }
        }
    /**
     * Each read returns a new LocalCacheOnly policy instance.
     */
    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()
    /**
     * This is a fixed client name, the same one the travel goal operation uses.
     */
    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"
    /**
     * Only the mutation slot is filled, so query is always null.
     */
    override val query: Query<CreateRetirementGoalMutation.Data, CreateRetirementGoalMutation.Data, CreateRetirementGoalMutation.Variables>?
        get() = null
    /**
     * Each read builds a new mutation from savingsGoalsInput.
     */
    override val mutation: Mutation<CreateRetirementGoalMutation.Data, CreateRetirementGoalMutation.Data, CreateRetirementGoalMutation.Variables>?
        get() = CreateRetirementGoalMutation.builder()
                .retirementGoalInput(savingsGoalsInput)
                .build()
    /**
     * The converter maps the createRetirementGoal fields by position into the GoalsData
     * constructor. Enum fields are passed as their rawValue() strings, and the status string goes
     * through GoalsUtil.toStatus.
     */
    override val responseConverter: TypeConverter<CreateRetirementGoalMutation.Data, GoalsData>
        get() = object : TypeConverter<CreateRetirementGoalMutation.Data, GoalsData> {
            override fun convertType(input: CreateRetirementGoalMutation.Data): GoalsData {
                // The id is read with toLong() and stored as text, so 42 becomes "42". A null
                // linkedProviders stays null, not an empty array. creationTime and targetDate are
                // always wrapped. Projected and completion dates stay null when absent.
                return GoalsData(
                    input.createRetirementGoal().id().toLong().toString(),
                    input.createRetirementGoal().name(),
                    input.createRetirementGoal().goalType().rawValue(),
                    input.createRetirementGoal().primaryGoalType().rawValue(),
                    input.createRetirementGoal().targetValue(),
                    input.createRetirementGoal().currentValue(),
                    input.createRetirementGoal().contributionValue(),
                    input.createRetirementGoal().currentContributionValue(),
                    input.createRetirementGoal().isProviderLinked(),
                    input.createRetirementGoal().linkedProviders()?.map {
                        // The four middle Provider arguments are always null. The last one is
                        // filled only when the provider is an AsSavingsAccountProvider; any other
                        // provider kind gets null there through the safe cast.
                        Provider(
                            it.id(),
                            it.name(),
                            it.type(),
                            it.providerType().rawValue(),
                            null,
                            null,
                            null,
                            null,
                            (it as? CreateRetirementGoalMutation.AsSavingsAccountProvider)?.currentValue()
                        )
                    }?.toTypedArray(),
                    input.createRetirementGoal().progressPercent(),
                    Date(input.createRetirementGoal().creationTime()),
                    Date(input.createRetirementGoal().targetDate()),
                    input.createRetirementGoal().projectedDate()?.let { Date(it) },
                    input.createRetirementGoal().completionDate()?.let { Date(it) },
                    input.createRetirementGoal().completed(),
                    GoalsUtil.toStatus(input.createRetirementGoal().status().rawValue())
                )
            }
        }
}
