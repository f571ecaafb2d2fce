/*
 * Supplies default behavior for a GraphQL mutation run through the data repository; implementers
 * provide the mutation. perform hands off to executeGraphQLCallWithCompletion. getResult sends the
 * mutation through the given Apollo client with this operation's headers, suspends until it
 * finishes, and turns a thrown Apollo error into a logged failure result.
 * updateInvalidatedRepositoryData takes a finished result: a success is written to the cache under
 * dataIdentifier with refreshedStoragePolicy, while a failure leaves the cache alone and calls
 * completion at once.
 */
package com.intuit.datarepository.operations

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.request.RequestHeaders
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datarepository.DataRepository
import com.intuit.datarepository.DataRepositoryManager
import com.intuit.datarepository.operations.privateops.BaseCacheOperation
import com.intuit.datarepository.operations.privateops.GraphQLOperation
import com.intuit.datarepository.operations.privateops.GraphQLOperationError
import com.intuit.datarepository.operations.privateops.RepositoryOperation
import com.intuit.datarepository.utils.GenericResult

/**
 * Interface with default implementation for performing a GraphQL mutation.
 */
interface GraphQLMutateOperation<RepositoryDataType, ApolloOperationData: Operation.Data, ApolloOperationVariables: Operation.Variables> : BaseCacheOperation<RepositoryDataType>, GraphQLOperation<RepositoryDataType, ApolloOperationData>, RepositoryOperation<GenericResult<RepositoryDataType, GraphQLOperationError>> {
    /**
     * The mutation sent on each getResult call; its data type is used for both the raw and wrapped
     * results.
     */
    val mutation: Mutation<ApolloOperationData, ApolloOperationData, ApolloOperationVariables>

    override suspend fun getResult(apolloClient: ApolloClient): GenericResult<Response<ApolloOperationData>, ApolloException> {
        val headerRequest = RequestHeaders
            .builder()
            .addHeaders(headers)
            .build()
        return try {
            val mutationCall = apolloClient.mutate(mutation).requestHeaders(headerRequest)
            // toDeferred turns the Apollo call into a coroutine Deferred, and await suspends until
            // the response or error arrives; a response that carries GraphQL errors still becomes
            // Success, because only a thrown ApolloException leads to Failure.
            val mutationResult = mutationCall.toDeferred().await()
            GenericResult.Success(mutationResult)
        } catch (error: ApolloException) {
            // A null exception message is logged as the text "null" through toString.
            DataRepositoryManager.logger?.log(LogLevelType.error,"Apollo client error",mutableMapOf(Pair("error_message", error.message.toString())))
            GenericResult.Failure(error)
        }
    }

    override suspend fun perform(repository: DataRepository, completion: (GenericResult<RepositoryDataType, GraphQLOperationError>) -> Unit) {
        executeGraphQLCallWithCompletion(repository, completion)
    }

    override fun updateInvalidatedRepositoryData(
        dataRepository: DataRepository,
        completionResponse: GenericResult<RepositoryDataType, GraphQLOperationError>,
        completion: () -> Unit
    ) {
        if (completionResponse is GenericResult.Success) {
            // Completion is passed on to updateCache rather than called here, so it runs when
            // updateCache calls it.
            updateCache(dataIdentifier, completionResponse.success, refreshedStoragePolicy, dataRepository, completion)
        } else if (completionResponse is GenericResult.Failure) {
            // no failure for refresh operation
            completion()
        }
    }
}
