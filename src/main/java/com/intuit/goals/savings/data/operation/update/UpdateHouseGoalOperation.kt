/*
 * Sends an edited house goal to the server as a GraphQL mutation and converts the updated goal in
 * the reply into GoalsData. Its one piece of state is the HouseGoalInput passed in. mutation
 * builds the request from that input, and responseConverter maps the response fields, linked
 * providers and contribution history. The other overrides give the SaveLastGraphQLOperation base a
 * SelectedGoalDataIdentifier, a LocalCacheOnly policy, a client name, a pass-through converter and
 * no query.
 */
package com.intuit.goals.savings.data.operation.update

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.UpdateHouseGoalMutation
import com.intuit.goals.apollo.type.HouseGoalInput
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.Contribution
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import java.util.Date

/**
 * Getters are recomputed on each access, so no identifier, converter or mutation is kept between
 * calls.
 */
class UpdateHouseGoalOperation(val savingsGoalsInput: HouseGoalInput) : SaveLastGraphQLOperation<GoalsData, GoalsData, UpdateHouseGoalMutation.Data, UpdateHouseGoalMutation.Variables> {
    override val dataIdentifier: DataIdentifier<GoalsData> get() {
        return SelectedGoalDataIdentifier()
    }

    /**
     * Returns its argument untouched; no field of the GoalsData is altered.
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

    override val mutation: Mutation<UpdateHouseGoalMutation.Data, UpdateHouseGoalMutation.Data, UpdateHouseGoalMutation.Variables>? get() {
        // Puts the constructor's input into the houseGoalInput variable; a mutation is built on
        // every read and is never null.
        return UpdateHouseGoalMutation.builder().houseGoalInput(savingsGoalsInput).build()
    }

    override val responseConverter: TypeConverter<UpdateHouseGoalMutation.Data, GoalsData> get() {
        return object : TypeConverter<UpdateHouseGoalMutation.Data, GoalsData> {
            override fun convertType(input: UpdateHouseGoalMutation.Data): GoalsData {
                // run scopes the updated goal so its accessors can be read without qualification;
                // each field is copied straight across into the matching GoalsData parameter.
                return input.updateHouseGoal().run {
                    // A null provider or contribution list maps to a null array, and a null
                    // projected or completion date stays null. Creation and target times, taken as
                    // epoch milliseconds, become Date objects directly.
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
                                // Only an AsSavingsAccountProvider yields a current value. For any
                                // other provider the safe cast gives null, and the other fixed
                                // slots are always null.
                                Provider(it.id(), it.name(), it.type(), it.providerType().rawValue(), null, null, null, null, (it as? UpdateHouseGoalMutation.AsSavingsAccountProvider)?.currentValue(), null, null)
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

    override val query: Query<UpdateHouseGoalMutation.Data, UpdateHouseGoalMutation.Data, UpdateHouseGoalMutation.Variables>? get() {
        // No read query exists for this operation, so only the mutation drives it.
        return null
    }
}
