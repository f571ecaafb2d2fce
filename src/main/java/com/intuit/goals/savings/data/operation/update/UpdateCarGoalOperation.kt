/*
 * Describes a car goal update as a data-layer operation that sends an UpdateCarGoalMutation built
 * from the given CarGoalInput, with no query. responseConverter turns the mutation's response into
 * a GoalsData. typeConverter hands a stored GoalsData back unchanged, so both sides share one
 * model type. Results are tied to SelectedGoalDataIdentifier under a local-cache-only storage
 * policy.
 */
package com.intuit.goals.savings.data.operation.update

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.UpdateCarGoalMutation
import com.intuit.goals.apollo.type.CarGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.Contribution
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

/**
 * Make sure that the type of goal type matches the converter variable
 * in the getResponse Converter.
 */

class UpdateCarGoalOperation (val savingsGoalsInput: CarGoalInput
) : SaveLastGraphQLOperation<GoalsData,GoalsData,UpdateCarGoalMutation.Data,UpdateCarGoalMutation.Variables> {
    /**
     * This is a custom getter, so each read creates a new SelectedGoalDataIdentifier rather than
     * holding one.
     */
    override val dataIdentifier: DataIdentifier<GoalsData> get() {
        return SelectedGoalDataIdentifier()
    }

    override val typeConverter: TypeConverter<GoalsData, GoalsData> get() {
        return object : TypeConverter<GoalsData, GoalsData> {
            /**
             * This method converts the type coming out of the persistence layer to the on that you
             * return from the data layer
             */
            override fun convertType(input: GoalsData): GoalsData {
                // This is an identity conversion: the stored type and the returned type are both
                // GoalsData, so the same instance is handed back.
                return input
            }
        }
    }

    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    /**
     * No query is supplied, and the operation writes only through mutation below.
     */
    override val query: Query<UpdateCarGoalMutation.Data, UpdateCarGoalMutation.Data, UpdateCarGoalMutation.Variables>? get() {
        return null
    }

    /**
     * The mutation is rebuilt from savingsGoalsInput on every read, so each call returns a fresh
     * mutation object carrying the input the operation was constructed with.
     */
    override val mutation: Mutation<UpdateCarGoalMutation.Data, UpdateCarGoalMutation.Data, UpdateCarGoalMutation.Variables>? get() {
        return UpdateCarGoalMutation.builder().carGoalInput(savingsGoalsInput).build()
    }

    override val responseConverter: TypeConverter<UpdateCarGoalMutation.Data, GoalsData> get() {
        return object : TypeConverter<UpdateCarGoalMutation.Data, GoalsData> {
            override fun convertType(input: UpdateCarGoalMutation.Data): GoalsData {
               // The first nine arguments are positional and must follow GoalsData's parameter
               // order. The id becomes a String, and goalType, primaryGoalType and status are
               // reduced to their raw string values.
               return GoalsData(
                    input.updateCarGoal().id().toString(),
                    input.updateCarGoal().name(),
                    input.updateCarGoal().goalType().rawValue(),
                    input.updateCarGoal().primaryGoalType().rawValue(),
                    input.updateCarGoal().targetValue(),
                    input.updateCarGoal().currentValue(),
                    input.updateCarGoal().contributionValue(),
                    input.updateCarGoal().currentContributionValue(),
                    input.updateCarGoal().isProviderLinked,
                    input.updateCarGoal().linkedProviders()?.map {
                        // A null provider list gives a null array, and an empty list gives an
                        // empty array. With two linked providers where only one is a
                        // savings-account provider, two Providers come out, and only that one gets
                        // a currentValue while the other's is null.
                        Provider(
                            id = it.id(),
                            name = it.name(),
                            type = it.type(),
                            providerType = it.providerType().rawValue(),
                            currentValue = (it as? UpdateCarGoalMutation.AsSavingsAccountProvider)?.currentValue()
                        )
                    }?.toTypedArray(),
                    progressPercent = input.updateCarGoal().progressPercent(),
                    creationTime = Date(input.updateCarGoal().creationTime()),
                    targetDate = Date(input.updateCarGoal().targetDate()),
                    projectedDate = input.updateCarGoal().projectedDate()?.let {
                        // Optional dates stay null when absent, whereas creationTime and
                        // targetDate above are always wrapped in Date.
                        Date(
                            it
                        )
                    },
                    completionDate = input.updateCarGoal().completionDate()
                        ?.let { Date(it) },
                    completed = input.updateCarGoal().completed(),
                    status = input.updateCarGoal().status().rawValue().let {
                        // The raw status string is mapped to the model's status by
                        // GoalsUtil.toStatus.
                        GoalsUtil.toStatus(
                            it
                        )
                    },
                    historicalContribution = input.updateCarGoal().historicalContribution()?.contributions()?.map {
                        // A null history or a null contributions list yields null. Otherwise each
                        // entry keeps its amount and has its date wrapped in Date.
                        Contribution(
                            actualContribution = it.actualContribution(),
                            contributionDate = Date(it.contributionDate())
                        )
                    }?.toTypedArray()
                )
            }
        }
    }

    /**
     * Key of the GraphQL client this operation asks for.
     */
    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }
}
