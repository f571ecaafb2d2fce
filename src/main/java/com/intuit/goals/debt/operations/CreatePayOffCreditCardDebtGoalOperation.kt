/*
 * Builds a GraphQL mutation that creates a pay-off-credit-card-debt goal from a GoalsData, and
 * maps the server's reply back into a GoalsData. The mutation input is assembled once, at
 * construction, from the goal's non-null fields. The response converter copies each field of the
 * returned goal into a new GoalsData. handleApolloResult logs failures and then hands every result
 * to the GraphQLMutateOperation default. Results are keyed by SelectedGoalDataIdentifier, and the
 * default storage policy is in-memory.
 */
package com.intuit.goals.debt.operations

import android.util.Log
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.intuit.datarepository.clientinterfaces.RepositoryDataIdentifier
import com.intuit.datarepository.operations.GraphQLMutateOperation
import com.intuit.datarepository.operations.privateops.GraphQLOperationError
import com.intuit.datarepository.operations.privateops.StoragePolicy
import com.intuit.datarepository.utils.GenericResult
import com.intuit.datarepository.utils.ResponseConverter
import com.intuit.goals.CreatePayOffCreditCardDebtGoalMutation
import com.intuit.goals.type.DebtAccountProviderInput
import com.intuit.goals.type.GoalType
import com.intuit.goals.type.PayOffCreditCardDebtGoalInput
import com.intuit.shared.dataidentifier.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.intuit.shared.model.UserGoalStatus

import java.util.Date

/**
 * creditCardDebtGoal is read only while the mutation is built and is not kept as a property.
 */
class CreatePayOffCreditCardDebtGoalOperation(
    creditCardDebtGoal: GoalsData,
    override val refreshedStoragePolicy: StoragePolicy = StoragePolicy.InMemory(),
    mutationHeaders: Map<String, String> = mutableMapOf(),
    override val maintainStringResponse: Boolean = false) : GraphQLMutateOperation<
        GoalsData,
        CreatePayOffCreditCardDebtGoalMutation.Data,
        CreatePayOffCreditCardDebtGoalMutation.Variables> {

    /**
     * The given map is used as-is, and the default is an empty map.
     */
    override val headers: Map<String, String> = mutationHeaders

    /**
     * Each read returns a new SelectedGoalDataIdentifier instance.
     */
    override val dataIdentifier: RepositoryDataIdentifier<GoalsData>
        get() = SelectedGoalDataIdentifier()

    override val repositoryDataTypeClass: Class<GoalsData>
        get() = GoalsData::class.java

    /**
     * Each optional input is set only when its GoalsData field is non-null, so null fields are
     * left unset in the builder rather than sent as explicit values.
     */
    override val mutation: Mutation<CreatePayOffCreditCardDebtGoalMutation.Data,
            CreatePayOffCreditCardDebtGoalMutation.Data,
            CreatePayOffCreditCardDebtGoalMutation.Variables> = CreatePayOffCreditCardDebtGoalMutation.builder()
        .payOffCreditCardDebtGoalInput(PayOffCreditCardDebtGoalInput.builder().also {input ->
            creditCardDebtGoal.name?.let { input.name(it) }
            // GoalType.valueOf needs the stored string to match a constant name exactly, and it
            // throws IllegalArgumentException otherwise.
            creditCardDebtGoal.goalType?.let { input.goalType(GoalType.valueOf(it)) }
            creditCardDebtGoal.monthlyContribution?.let { input.contributionValue(it) }
            creditCardDebtGoal.linkedProviders?.let {
                input.linkedProviders(it.map { provider ->
                    DebtAccountProviderInput.builder().apply {
                        // A provider with a null id or type gets no value for that field, and a
                        // present id is converted with toLong() for the input builder.
                        provider.id?.let { id(it.toLong()) }
                        provider.type?.let { type(it) }
                    }.build()
                })
            }
        }.build())
        .build()


    override val responseConverter: ResponseConverter<CreatePayOffCreditCardDebtGoalMutation
    .Data, GoalsData> =
        object : ResponseConverter<CreatePayOffCreditCardDebtGoalMutation.Data, GoalsData> {
            override fun convertResponse(input: CreatePayOffCreditCardDebtGoalMutation.Data): GoalsData {
                // The returned goal's enum fields are turned back into strings with rawValue(),
                // which matches the string fields GoalsData uses.
                input.createPayOffCreditCardDebtGoal().let { goal ->
                    return with(goal) {
                        GoalsData(
                            id(),
                            name(),
                            goalType().rawValue(),
                            primaryGoalType().rawValue(),
                            targetValue(),
                            currentValue(),
                            contributionValue(),
                            currentContributionValue(),
                            isProviderLinked(),
                            linkedProviders()?.map {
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
                            projectedDate()?.let { Date(it)},
                            completionDate()?.let { Date(it) },
                            completed(),
                            UserGoalStatus.valueOf(status().rawValue())

                        )
                    }
                }
            }
        }

    override fun handleApolloResult(apolloResult: GenericResult<Response<CreatePayOffCreditCardDebtGoalMutation.Data>,
            ApolloException>): GenericResult<GoalsData, GraphQLOperationError> {
            // Nothing is done on success, so only failures are logged.
            when (apolloResult) {
                is GenericResult.Success -> {
                }
                is GenericResult.Failure -> {

                    // The failure's cause is passed as the throwable, so its stack trace is logged
                    // too.
                    Log.e("!!!", apolloResult.failure.toString(), apolloResult.failure.cause)
                }
            }
            // Logging does not change the outcome, because success and failure both reach the
            // inherited handling unchanged.
            return super.handleApolloResult(apolloResult)
        }
}
