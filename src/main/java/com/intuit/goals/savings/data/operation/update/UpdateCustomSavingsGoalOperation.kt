/*
 * Packages an update of a custom savings goal as a data-layer operation whose only network call is
 * an UpdateCustomSavingsGoalMutation carrying the CustomSavingsGoalInput passed to the
 * constructor. The reply flows through responseConverter into the shared GoalsData model, and
 * typeConverter returns stored GoalsData as is. The operation binds its data to
 * SelectedGoalDataIdentifier and uses a local-cache-only storage policy.
 */
package com.intuit.goals.savings.data.operation.update

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.UpdateCustomSavingsGoalMutation
import com.intuit.goals.apollo.type.CustomSavingsGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.Contribution
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

class UpdateCustomSavingsGoalOperation(
    val savingsGoalsInput: CustomSavingsGoalInput
) : SaveLastGraphQLOperation<GoalsData,GoalsData,UpdateCustomSavingsGoalMutation.Data,UpdateCustomSavingsGoalMutation.Variables> {
    /**
     * Each access builds a new SelectedGoalDataIdentifier because the property has a getter and no
     * backing value.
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
                // The persisted and exposed types are both GoalsData, so the input reference is
                // returned unchanged.
                return input
            }
        }
    }

    /**
     * The policy object is likewise recreated on each read.
     */
    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    /**
     * A null query means this operation does no read, only the mutation below.
     */
    override val query: Query<UpdateCustomSavingsGoalMutation.Data, UpdateCustomSavingsGoalMutation.Data, UpdateCustomSavingsGoalMutation.Variables>? get() {
        return null
    }

    override val mutation: Mutation<UpdateCustomSavingsGoalMutation.Data, UpdateCustomSavingsGoalMutation.Data, UpdateCustomSavingsGoalMutation.Variables>? get() {
        // The builder gets the constructor's savingsGoalsInput, so every read of mutation yields a
        // new mutation with the same input.
        return UpdateCustomSavingsGoalMutation.builder().customSavingsGoalInput(savingsGoalsInput).build()
    }

    override val responseConverter: TypeConverter<UpdateCustomSavingsGoalMutation.Data, GoalsData> get() {
        return object : TypeConverter<UpdateCustomSavingsGoalMutation.Data, GoalsData> {
            override fun convertType(input: UpdateCustomSavingsGoalMutation.Data): GoalsData {
               // Everything is read from input.updateCustomSavingsGoal(). The nine leading
               // positional arguments must match GoalsData's constructor order. Enum fields are
               // passed as their rawValue strings, and the id is converted with toString.
               return GoalsData(
                    input.updateCustomSavingsGoal().id().toString(),
                    input.updateCustomSavingsGoal().name(),
                    input.updateCustomSavingsGoal().goalType().rawValue(),
                    input.updateCustomSavingsGoal().primaryGoalType().rawValue(),
                    input.updateCustomSavingsGoal().targetValue(),
                    input.updateCustomSavingsGoal().currentValue(),
                    input.updateCustomSavingsGoal().contributionValue(),
                    input.updateCustomSavingsGoal().currentContributionValue(),
                    input.updateCustomSavingsGoal().isProviderLinked,
                    input.updateCustomSavingsGoal().linkedProviders()?.map {
                        // Only AsSavingsAccountProvider entries carry a currentValue, and other
                        // provider kinds get null. A missing list maps to a null array, and a list
                        // of three providers maps to an array of three.
                        Provider(
                            id = it.id(),
                            name = it.name(),
                            type = it.type(),
                            providerType = it.providerType().rawValue(),
                            currentValue = (it as? UpdateCustomSavingsGoalMutation.AsSavingsAccountProvider)?.currentValue()
                        )
                    }?.toTypedArray(),
                    progressPercent = input.updateCustomSavingsGoal().progressPercent(),
                    creationTime = Date(input.updateCustomSavingsGoal().creationTime()),
                    targetDate = Date(input.updateCustomSavingsGoal().targetDate()),
                    projectedDate = input.updateCustomSavingsGoal().projectedDate()?.let {
                        // projectedDate and completionDate are optional and pass through as null,
                        // while creationTime and targetDate are wrapped unconditionally.
                        Date(
                            it
                        )
                    },
                    completionDate = input.updateCustomSavingsGoal().completionDate()
                        ?.let { Date(it) },
                    completed = input.updateCustomSavingsGoal().completed(),
                    status = input.updateCustomSavingsGoal().status().rawValue().let {
                        // GoalsUtil.toStatus turns the raw status string into the model's status
                        // value.
                        GoalsUtil.toStatus(
                            it
                        )
                    },
                    historicalContribution = input.updateCustomSavingsGoal().historicalContribution()?.contributions()?.map {
                        // Null is produced if either historicalContribution or its contributions
                        // list is absent. Otherwise each contribution keeps its actual amount with
                        // its date wrapped in Date.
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
     * Names the GraphQL client this operation requests.
     */
    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }
}
