/*
 * Supplies default behaviour for GraphQL query operations in the data repository, with errors
 * typed as GraphQLOperationError. A refresh is passed to the inherited
 * executeGraphQLCallWithSuspendedCompletion helper. getResult sends the query from getQuery() with
 * the operation's headers through the given ApolloClient and suspends until the response arrives.
 * Apollo failures are logged and returned as a Failure rather than thrown, and cache checks reuse
 * the DataRetrievalOperation default.
 */
package com.intuit.datarepository.operations

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.request.RequestHeaders
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datarepository.DataRepository
import com.intuit.datarepository.DataRepositoryManager
import com.intuit.datarepository.operations.privateops.CheckCacheResult
import com.intuit.datarepository.operations.privateops.DataRetrievalOperation
import com.intuit.datarepository.operations.privateops.GraphQLOperation
import com.intuit.datarepository.operations.privateops.GraphQLOperationError
import com.intuit.datarepository.persistenceprovider.provider.RepositoryPersistenceProvider
import com.intuit.datarepository.repositorydatastore.RepositoryDataStore
import com.intuit.datarepository.utils.GenericResult

/**
 * Interface for implementing GraphQL query tasks for data repository.
 * It implements basic functionality of checkCache, executeRefresh and performs some actions on the cached data
 *
 * @param RepositoryDataType: Actual data object enclosed in the repository
 * @param ApolloOperationData: GraphQL schema type
 * @param ApolloOperationVariable: variables required for GraphQL query
 */
interface GraphQLQueryOperation<RepositoryDataType, ApolloOperationData : Operation.Data, ApolloOperationVariable : Operation.Variables>
    : DataRetrievalOperation<RepositoryDataType, GraphQLOperationError>, GraphQLOperation<RepositoryDataType, ApolloOperationData> {
    /**
     * Returns the GraphQL query to execute.
     */
    fun getQuery(): Query<ApolloOperationData, ApolloOperationData, ApolloOperationVariable>

    override suspend fun executeRefresh(
        dataRepository: DataRepository,
        completion: suspend (result: GenericResult<RepositoryDataType, GraphQLOperationError>) -> Unit,
    ) {
        // The completion is passed on unchanged, so the caller receives whatever GenericResult the
        // inherited helper produces.
        executeGraphQLCallWithSuspendedCompletion(dataRepository, completion)
    }

    override suspend fun getResult(apolloClient: ApolloClient):
            GenericResult<Response<ApolloOperationData>, ApolloException> {
        // The operation's own headers property is copied into a fresh RequestHeaders on each call,
        // so header changes take effect on the next request.
        val headers = RequestHeaders.builder().addHeaders(this.headers).build()
        try {
            val call = apolloClient.query(
                getQuery()
            ).requestHeaders(
                headers
            )
            // toDeferred turns the Apollo call into a coroutine Deferred and await suspends until
            // it finishes. A response that carries GraphQL errors in its body is still wrapped as
            // Success; only an ApolloException becomes a Failure.
            return GenericResult.Success(call.toDeferred().await())
        } catch (e: ApolloException) {
            // The logger is nullable, so nothing is logged when none is configured; a null
            // exception message is logged as the text "null".
            DataRepositoryManager.logger?.log(
                LogLevelType.error,
                "Apollo client error",
                mutableMapOf("error_message" to e.message.toString())
            )
            return GenericResult.Failure(e)
        }
    }

    override suspend fun checkCache(
        dataStore: RepositoryDataStore,
        persistenceProvider: RepositoryPersistenceProvider?,
        completion: suspend (result: CheckCacheResult<RepositoryDataType>) -> Unit,
    ) {
        // Keeps DataRetrievalOperation's cache check as is, naming that supertype so the call
        // resolves to its implementation.
        super<DataRetrievalOperation>.checkCache(dataStore, persistenceProvider, completion)
    }
}
