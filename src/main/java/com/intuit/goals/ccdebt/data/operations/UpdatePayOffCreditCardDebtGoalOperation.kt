/*
 * Builds a GraphQL mutation that updates a credit card debt payoff goal from a GoalsData, and
 * turns the goal returned by the server back into a GoalsData. The init block copies each non-null
 * field of the input goal into the mutation input builder and then builds the mutation. The
 * responseConverter object maps the response fields one by one, turning the status string into a
 * UserGoalStatus. The operation names SelectedGoalDataIdentifier and a local-cache-only policy for
 * its result, passes GoalsData through its typeConverter unchanged, targets the "shared.dataAPI"
 * client and supplies no query.
 */
package com.intuit.goals.ccdebt.data.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.UpdatePayOffCreditCardDebtGoalMutation
import com.intuit.goals.apollo.type.DebtAccountProviderInput
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.apollo.type.PayOffCreditCardDebtGoalInput
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.intuit.shared.model.UserGoalStatus
import java.util.Date

/**
 * Headers default to an empty map, so callers that pass none send the mutation with no extra
 * headers.
 */
class UpdatePayOffCreditCardDebtGoalOperation(updateCreditCardDebtGoal: GoalsData, mutationHeaders: Map<String, String> = mutableMapOf()) :
    SaveLastGraphQLOperation<GoalsData, GoalsData, UpdatePayOffCreditCardDebtGoalMutation.Data, UpdatePayOffCreditCardDebtGoalMutation.Variables> {
    override val headers: Map<String, String> = mutationHeaders
    override val mutation: Mutation<UpdatePayOffCreditCardDebtGoalMutation.Data, UpdatePayOffCreditCardDebtGoalMutation.Data, UpdatePayOffCreditCardDebtGoalMutation.Variables>
    override val responseConverter: TypeConverter<UpdatePayOffCreditCardDebtGoalMutation.Data, GoalsData>

    init {
        val mutationPayOffCreditCardDebtGoal = UpdatePayOffCreditCardDebtGoalMutation.builder()
        val goalInput = PayOffCreditCardDebtGoalInput.builder()
        // Each field is set on the builder only when it is non-null, so null fields in the input
        // goal stay unset in the mutation input.
        updateCreditCardDebtGoal.name?.let {
            goalInput.name(it)
        }
        updateCreditCardDebtGoal.id?.let {
            // The string id is parsed with toLongOrNull, so "42" sends 42 and a non-numeric id
            // such as "abc" sends null instead of throwing.
            goalInput.id(it.toLongOrNull())
        }
        updateCreditCardDebtGoal.goalType?.let {
            // GoalType.valueOf matches constant names exactly, so a goalType string that names no
            // constant throws IllegalArgumentException here, during construction.
            goalInput.goalType(GoalType.valueOf(it))
        }
        updateCreditCardDebtGoal.monthlyContribution?.let {
            goalInput.contributionValue(it.toDouble())
        }
        // A null provider list leaves linkedProviders unset, while an empty list sends an empty
        // list; each provider yields exactly one input, in the same order.
        updateCreditCardDebtGoal.linkedProviders?.let {
            val providerInputs = mutableListOf<DebtAccountProviderInput>()
            it.forEach { provider ->
                val debtAccountProviderInput = DebtAccountProviderInput.builder()
                // A provider with no id or no type still gets an entry, just with that field
                // unset.
                provider.id?.let { id ->
                    debtAccountProviderInput.id(id.toLong())
                }
                provider.type?.let { providerType ->
                    debtAccountProviderInput.type(providerType)
                }
                providerInputs.add(debtAccountProviderInput.build())
            }
            goalInput.linkedProviders(providerInputs)
        }
        mutation = mutationPayOffCreditCardDebtGoal
            .payOffCreditCardDebtGoalInput(goalInput.build())
            .build()

        // Converts the mutation response into GoalsData field by field.
        responseConverter = object : TypeConverter<UpdatePayOffCreditCardDebtGoalMutation.Data, GoalsData> {
            override fun convertType(input: UpdatePayOffCreditCardDebtGoalMutation.Data): GoalsData {
                val operationData = input.updatePayOffCreditCardDebtGoal()

                val id = operationData.id()
                val name = operationData.name()
                val goalType = operationData.goalType().rawValue()
                val primaryGoalType = operationData.primaryGoalType().rawValue()
                val targetValue = operationData.targetValue()
                val currentValue = operationData.currentValue()
                val monthlyContribution = operationData.contributionValue()
                val currentMonthlyContribution = operationData.currentContributionValue()
                val isProviderLinked = operationData.isProviderLinked()
                // If the response has no provider list, linkedProviders stays null; otherwise each
                // provider is copied into a Provider with its providerType as the raw string.
                val linkedProviders = operationData.linkedProviders()?.map { provider ->
                    Provider(
                        id = provider.id(),
                        name = provider.name(),
                        type = provider.type(),
                        providerType = provider.providerType().rawValue()
                    )
                }?.toTypedArray()
                val progressPercent = operationData.progressPercent()
                val creationTime = operationData.creationTime()
                val targetDate = operationData.targetDate()
                val projectedDate = operationData.projectedDate()
                val completionDate = operationData.completionDate()
                val completed = operationData.completed()
                // Any status string not listed below, including new server values, maps to UNKNOWN
                // rather than failing.
                val status = when (operationData.status().rawValue()) {
                    "PAUSED" -> UserGoalStatus.PAUSED
                    "UNTRACKED" -> UserGoalStatus.UNTRACKED
                    "ONTRACK" -> UserGoalStatus.ONTRACK
                    "MET" -> UserGoalStatus.MET
                    "UNKNOWN" -> UserGoalStatus.UNKNOWN
                    "SETUPINCOMPLETE" -> UserGoalStatus.SETUPINCOMPLETE
                    "COMPLETED" -> UserGoalStatus.COMPLETED
                    "BEHIND" -> UserGoalStatus.BEHIND
                    else -> UserGoalStatus.UNKNOWN
                }

                // The id goes through toLong() before toString(), so the stored id is an integer
                // string. Creation and target dates are always wrapped in Date, while projected
                // and completion dates stay null when the response omits them.
                val goalData = GoalsData(
                    id = id.toLong().toString(),
                    name = name,
                    goalType = goalType,
                    primaryGoalType = primaryGoalType,
                    totalTarget = targetValue,
                    currentTotalTarget = currentValue,
                    monthlyContribution = monthlyContribution,
                    currentMonthlyContribution = currentMonthlyContribution,
                    isProviderLinked = isProviderLinked,
                    linkedProviders = linkedProviders,
                    progressPercent = progressPercent,
                    creationTime = Date(creationTime),
                    targetDate = Date(targetDate),
                    projectedDate = projectedDate?.let { Date(it) },
                    completionDate = completionDate?.let { Date(it) },
                    completed = completed,
                    status = status
                )
                return goalData
            }
        }
    }

    override val dataIdentifier: DataIdentifier<GoalsData>
        get() = SelectedGoalDataIdentifier()

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()

    /**
     * The stored value is the same GoalsData the responseConverter produced, so a new converter
     * object with no mapping is returned on each read.
     */
    override val typeConverter: TypeConverter<GoalsData, GoalsData>
        get() = object : TypeConverter<GoalsData, GoalsData> {
            override fun convertType(input: GoalsData): GoalsData {
                return input
            }
        }

    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"
    /**
     * No query is supplied, so the operation sends only the mutation.
     */
    override val query: Query<UpdatePayOffCreditCardDebtGoalMutation.Data, UpdatePayOffCreditCardDebtGoalMutation.Data, UpdatePayOffCreditCardDebtGoalMutation.Variables>?
        get() = null
}
