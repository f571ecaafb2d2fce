/*
 * Fetches the user's goals with a GraphQL query and turns the response into an array of GoalsData.
 * The class fills in the GraphQLQueryOperation contract with the query, the headers given at
 * construction, storage and cache policies, and a converter from the query's Data to the model.
 * Failed results are logged, then handed to the base handleApolloResult, which builds the returned
 * result.
 */
package com.intuit.goals.debt.operations

import android.util.Log

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.intuit.datarepository.operations.GraphQLQueryOperation
import com.intuit.datarepository.operations.privateops.GraphQLOperationError
import com.intuit.datarepository.operations.privateops.RefreshDataRetrievalPolicy
import com.intuit.datarepository.operations.privateops.StoragePolicy
import com.intuit.datarepository.operations.privateops.UpdateExpiredCachePolicy
import com.intuit.datarepository.utils.GenericResult
import com.intuit.datarepository.utils.ResponseConverter
import com.intuit.goals.GetGoalsDataQuery
import com.intuit.shared.dataidentifier.GoalsDataIdentifier
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.intuit.shared.model.UserGoalStatus

import java.util.Date

class GetGoalsDataQueryOperation(
        override val dataRetrievalPolicy: RefreshDataRetrievalPolicy,
        queryHeaders: Map<String,String> = mutableMapOf(),
        override val refreshedStoragePolicy: StoragePolicy = StoragePolicy.InMemory(),
        override val maintainStringResponse: Boolean = false,
        override val updateExpiredCachePolicy: UpdateExpiredCachePolicy = UpdateExpiredCachePolicy.AutoUpdate()
) : GraphQLQueryOperation<Array<GoalsData>, GetGoalsDataQuery.Data, Operation.Variables> {

    /**
     * Holds whatever map the caller passed; with no argument this is an empty map.
     */
    override val headers: Map<String, String> = queryHeaders

    override fun getQuery(): Query<GetGoalsDataQuery.Data, GetGoalsDataQuery.Data, Operation.Variables> = GetGoalsDataQuery.builder().build()
    override val dataIdentifier = GoalsDataIdentifier()

    /**
     * The getter builds a new stateless converter object on every access.
     */
    override val responseConverter: ResponseConverter<GetGoalsDataQuery.Data, Array<GoalsData>>
        get() = object : ResponseConverter<GetGoalsDataQuery.Data, Array<GoalsData>> {

            override fun convertResponse(input: GetGoalsDataQuery.Data): Array<GoalsData> {
                // If consumer, finance, goals or userGoals is null, the let block is skipped and
                // the method returns an empty array. The return inside let exits convertResponse
                // directly.
                input.consumer()?.finance()?.goals()?.userGoals()?.let { goals ->
                    return goals.map {
                        GoalsData(
                                id = it.id(),
                                name = it.name(),
                                goalType = it.goalType().rawValue(),
                                primaryGoalType = it.primaryGoalType().rawValue(),
                                totalTarget = it.targetValue() as? Double,
                                currentTotalTarget = it.currentValue(),
                                monthlyContribution = it.contributionValue() as? Double,
                                currentMonthlyContribution = it.currentContributionValue(),
                                linkedProviders = it.linkedProviders()?.map {
                                    Provider(
                                            id = it.id(),
                                            name = it.name(),
                                            type = it.type(),
                                            providerType = it.providerType().rawValue()
                                    )
                                }?.toTypedArray(),
                                progressPercent = it.progressPercent(),
                                creationTime = Date(it.creationTime()),
                                targetDate = Date(it.targetDate()),
                                projectedDate = it.projectedDate()?.let { Date(it) },
                                completionDate = it.completionDate()?.let { Date(it) },
                                completed = it.completed(),
                                status = UserGoalStatus.valueOf(it.status().rawValue())
                        )
                    }.toTypedArray()
                }
                return arrayOf()

            }

        }

    override val repositoryDataTypeClass: Class<Array<GoalsData>>
        get() = Array<GoalsData>::class.java


    /**
     * A Success passes through untouched. A Failure logs the exception and its cause under the tag
     * "!!!". Both paths then go to the superclass, so the logging never changes the returned
     * result.
     */
    override fun handleApolloResult(apolloResult: GenericResult<Response<GetGoalsDataQuery.Data>, ApolloException>): GenericResult<Array<GoalsData>, GraphQLOperationError> {
        when (apolloResult) {
            is GenericResult.Success -> {}
            is GenericResult.Failure -> {
                Log.e("!!!",apolloResult.failure.toString(),apolloResult.failure.cause)
            }
        }

        return super.handleApolloResult(apolloResult)
    }
}
