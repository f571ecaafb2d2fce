package com.intuit.datarepository.operations.privateops

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datarepository.DataRepository
import com.intuit.datarepository.DataRepositoryManager
import com.intuit.datarepository.utils.GenericResult
import com.intuit.datarepository.utils.ResponseConverter

/**
 * General protocol to use when making Apollo GraphQL requests with the repositories when deciding how to process the
 * result. The `responseConverter` is required to transfer an Apollo GraphQL response object into the data that your
 * DataRepository needs to accomplish operations. You must provide headers (even if they are none). The Apollo client
 * is taken from the networking manager of the [DataRepositoryManager].
 */
interface GraphQLOperation<RepositoryDataType, ApolloOperationData: Operation.Data> {
    val responseConverter: ResponseConverter<ApolloOperationData, RepositoryDataType>
    val headers: Map<String, String>

    /**
     * Implementations return Apollo failures as GenericResult.Failure rather than throwing, so
     * handleApolloResult can turn them into GraphQLFailure.
     */
    suspend fun getResult(apolloClient: ApolloClient) : GenericResult<Response<ApolloOperationData>, ApolloException>

    /**
     * Performs a graphql request with a callback
     *
     * @param [dataRepository] the repository that will be operated on
     * @param [completion] callback on request completion
     */
    suspend fun executeGraphQLCallWithCompletion(
        dataRepository: DataRepository,
        completion: (GenericResult<RepositoryDataType, GraphQLOperationError>) -> Unit
    ) {
        // The client may be missing at either level. A null networkingManager or a null
        // apolloClient both lead to ApolloClientNotProvided.
        val apolloClient = DataRepositoryManager.networkingManager?.apolloClient
        if (apolloClient != null) {
            val validatedResult = handleApolloResult(getResult(apolloClient))
            // Each path invokes completion exactly once, and only after the request has finished.
            completion.invoke(validatedResult)
            return
        } else {
            DataRepositoryManager.logger?.log(
                LogLevelType.error,
                "Apollo client is not initialized"
            )
            completion.invoke(GenericResult.Failure(GraphQLOperationError.ApolloClientNotProvided()))
        }
    }

    /**
     * Same flow as executeGraphQLCallWithCompletion, but completion may itself suspend and runs in
     * the caller's coroutine.
     */
    suspend fun executeGraphQLCallWithSuspendedCompletion(
        dataRepository: DataRepository,
        completion: suspend (GenericResult<RepositoryDataType, GraphQLOperationError>) -> Unit
    ) {
        val apolloClient = DataRepositoryManager.networkingManager?.apolloClient
        if (apolloClient != null) {
            val result = getResult(apolloClient)
            val validatedResult = handleApolloResult(result)
            completion.invoke(validatedResult)
            return
        } else {
            DataRepositoryManager.logger?.log(
                LogLevelType.error,
                "Apollo client is not initialized"
            )
            completion.invoke(GenericResult.Failure(GraphQLOperationError.ApolloClientNotProvided()))
        }
    }

    /**
     * Handles the returning response from the completion
     *
     * @param [apolloResult] Apollo responses will have a generic type expected. If it is wrong, the type will be unknown
     *
     * @return a [GenericResult] with the GraphQL converted data like the responseConverter converts
     */
    fun handleApolloResult(apolloResult: GenericResult<Response<ApolloOperationData>, ApolloException>): GenericResult<RepositoryDataType, GraphQLOperationError> {
        return when (apolloResult) {
            is GenericResult.Success -> {
                val response = apolloResult.success
                val responseData = response.data()
                // Errors are checked before data. A response that carries both partial data and
                // errors is reported as GraphQLErrors, and that data is dropped.
                if (response.hasErrors()) {
                    GenericResult.Failure(GraphQLOperationError.GraphQLErrors(response.errors()))
                } else if (responseData == null) {
                    GenericResult.Failure(GraphQLOperationError.NoResponseData())
                } else {
                    val repositoryData = responseConverter.convertResponse(responseData)
                    GenericResult.Success(repositoryData)
                }
            }
            is GenericResult.Failure -> {
                // The ApolloException is passed on unchanged so callers can inspect the cause.
                GenericResult.Failure(GraphQLOperationError.GraphQLFailure(apolloResult.failure))
            }
        }
    }
}
