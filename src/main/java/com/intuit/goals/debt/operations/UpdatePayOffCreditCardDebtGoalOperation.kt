/*
 * Builds a GraphQL mutation that updates a pay-off-credit-card-debt goal from a GoalsData value,
 * and turns the server's reply back into GoalsData. The mutation input is assembled once in init,
 * and only non-null fields are copied, so missing fields stay unset in the input. The response
 * converter, data class and data identifier fill the remaining GraphQLMutateOperation members.
 */
package com.intuit.goals.debt.operations

import com.intuit.datarepository.operations.GraphQLMutateOperation
import com.intuit.datarepository.operations.privateops.StoragePolicy
import com.intuit.datarepository.utils.ResponseConverter
import com.intuit.goals.UpdatePayOffCreditCardDebtGoalMutation
import com.intuit.goals.type.DebtAccountProviderInput
import com.intuit.goals.type.GoalType
import com.intuit.goals.type.PayOffCreditCardDebtGoalInput
import com.intuit.shared.dataidentifier.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.intuit.shared.model.UserGoalStatus

import java.util.Date

/**
 * By default the headers map is empty and the refreshed storage policy is a fresh in-memory
 * policy.
 */
class UpdatePayOffCreditCardDebtGoalOperation(
    updateCreditCardDebtGoal: GoalsData,
    override val refreshedStoragePolicy: StoragePolicy = StoragePolicy.InMemory(),
    mutationHeaders: Map<String, String> = mutableMapOf(),
    maintainStringResponse: Boolean = false,
) : GraphQLMutateOperation<GoalsData, UpdatePayOffCreditCardDebtGoalMutation.Data, UpdatePayOffCreditCardDebtGoalMutation.Variables> {
    override val maintainStringResponse = maintainStringResponse
    override val headers = mutationHeaders
    override val mutation: UpdatePayOffCreditCardDebtGoalMutation

    init {
        mutation = UpdatePayOffCreditCardDebtGoalMutation
            .builder()
            .payOffCreditCardDebtGoalInput(
                PayOffCreditCardDebtGoalInput.builder()
                    .apply {
                        updateCreditCardDebtGoal.name?.let {
                            name(it)
                        }
                    }.apply {
                        updateCreditCardDebtGoal.id?.let {
                            // A non-numeric id becomes null and is still passed on, so "42" sets
                            // 42 but "abc" sets null.
                            id(it.toLongOrNull())
                        }
                    }.apply {
                        updateCreditCardDebtGoal.goalType?.let {
                            // valueOf needs an exact enum constant name and throws
                            // IllegalArgumentException otherwise.
                            goalType(GoalType.valueOf(it))
                        }
                    }.apply {
                        updateCreditCardDebtGoal.monthlyContribution?.let {
                            // The goal's monthly contribution is sent as the input's
                            // contributionValue.
                            contributionValue(it)
                        }
                    }.apply {
                        updateCreditCardDebtGoal.linkedProviders?.let { providers ->
                            linkedProviders(providers.map {
                                // Each linked provider is rebuilt with only its id and type, and
                                // its name is dropped.
                                DebtAccountProviderInput.builder()
                                    .apply {
                                        // Unlike the goal id, toLong throws NumberFormatException
                                        // on a non-numeric provider id.
                                        it.id?.let { providerId ->
                                            id(providerId.toLong())
                                        }
                                    }
                                    .apply { it.type?.let { providerType -> type(providerType) } }
                                    .build()
                            })
                        }
                    }
                    .build()
            )
            .build()
    }

    override val responseConverter =
        object : ResponseConverter<UpdatePayOffCreditCardDebtGoalMutation.Data, GoalsData> {
            override fun convertResponse(input: UpdatePayOffCreditCardDebtGoalMutation.Data): GoalsData {

                // The safe casts below give null when targetValue or contributionValue is not a
                // Double, and they do not throw.
                with(input.updatePayOffCreditCardDebtGoal()) {
                    return GoalsData(
                        id(),
                        name(),
                        goalType().rawValue(),
                        primaryGoalType().rawValue(),
                        targetValue() as? Double,
                        currentValue(),
                        contributionValue() as? Double,
                        currentContributionValue(),
                        isProviderLinked(),
                        linkedProviders()?.map {
                            // Each returned provider keeps its id, name and type, and its
                            // providerType is reduced to the raw string.
                            Provider(
                                it.id(),
                                it.name(),
                                it.type(),
                                it.providerType().rawValue()
                            )
                        }?.toTypedArray(),
                        progressPercent(),
                        Date(creationTime()),
                        Date(targetDate()),
                        projectedDate()?.let { Date(it) },
                        completionDate()?.let { Date(it) },
                        completed(),
                        UserGoalStatus.valueOf(status().rawValue())
                    )
                }
            }
        }

    override val repositoryDataTypeClass get() = GoalsData::class.java

    /**
     * The custom getter creates a new SelectedGoalDataIdentifier on every read.
     */
    override val dataIdentifier get() = SelectedGoalDataIdentifier()
}
