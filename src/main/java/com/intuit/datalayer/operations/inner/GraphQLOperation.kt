package com.intuit.datalayer.operations.inner

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.request.RequestHeaders
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datalayer.DataLayerConfigManager
import com.intuit.datalayer.utils.GenericResult
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.datalayer.utils.TypeConverter
import org.apache.commons.lang.exception.ExceptionUtils

/**
 * Interface that models a graphql query with the necessary details and exposes a method to execute the query and
 * get the result as a GenericResult
 *
 * ApolloOperationData refers to the polymorphic type defined in the generated Fragment.Data/Query.Data/Mutation.Data
 * classes
 * ApolloOperationVariables refers to the polymorphic type defined in the generated Query.Variables/Mutation.Variables
 * classes
 */
interface GraphQLOperation
<ResultingDataType,
        ApolloOperationData : Operation.Data,
        ApolloOperationVariables : Operation.Variables> {
    /** The Key for the GraphQl Client that should be used to execute this query/mutation. */
    val desiredGraphqlClient: String

    /**
     * The query to execute
     * If this is provided then mutation will be ignored
     */
    val query: Query<ApolloOperationData, ApolloOperationData, ApolloOperationVariables>?

    /**
     * The mutation to execute
     * This is only used when no query is provided
     */
    val mutation: Mutation<ApolloOperationData, ApolloOperationData, ApolloOperationVariables>?

    /** map to represent header key - value pairs for the mutation or query */
    val headers: Map<String, String>
        get() = mutableMapOf()

    /**
     * Converter of apolloData to a ResultingDataType
     * This converter should take the generated ApolloOperationData to ResultingDataType
     * If your query returns a fragment, convert to the object type, not just the fragment type
     */
    val responseConverter: TypeConverter<ApolloOperationData, ResultingDataType>

    // Runs the query if one is set, otherwise the mutation. Apollo errors and a missing client
    // come back as a Failure instead of being thrown; other exceptions, including those from
    // responseConverter, still propagate.
    suspend fun executeGraphQLCall(): GenericResult<ResultingDataType, GraphQLError> {
        // Null when the networking manager is absent or no client is registered under
        // desiredGraphqlClient.
        val client = DataLayerConfigManager.networkingManager?.apolloClients?.get(desiredGraphqlClient)
            ?: run {
                DataLayerConfigManager.logger?.log(LogLevelType.error, "Apollo client is not initialized")
                return GenericResult.Failure(GraphQLError.ApolloClientNotProvided())
            }

        val apolloResult: GenericResult<Response<ApolloOperationData>, ApolloException> = try {
            val requestHeaders = RequestHeaders.builder()
                .addHeaders(headers)
                .build()

            // Success is never null, so the mutation branch runs only when query is null. With
            // neither set, the ApolloException ends up wrapped as GraphQLApolloException.
            query?.let {
                GenericResult.Success(client.query(it).requestHeaders(requestHeaders).toDeferred().await())
            } ?: mutation?.let {
                GenericResult.Success(client.mutate(it).requestHeaders(requestHeaders).toDeferred().await())
            } ?: GenericResult.Failure(ApolloException("No query or mutation specified"))

        } catch (exception: ApolloException) {
            // Both names are logged even though at most one operation ran; the unused one falls
            // back to an empty string so no map value is null.
            val mutationName = mutation?.name()?.name()?.toString() ?: ""
            val queryName = query?.name()?.name()?.toString() ?: ""
            val parameters = mutableMapOf<String, Any?>()
            parameters["query_name"] = queryName
            parameters["mutation_name"] = mutationName
            parameters["stack_trace"] = ExceptionUtils.getStackTrace(exception) ?: ""
            parameters["error_message"] = exception.message ?: ""

            DataLayerConfigManager.logger?.log(LogLevelType.error, "Apollo client error", parameters)

            GenericResult.Failure(exception)
        }

        return handleApolloResult(apolloResult)
    }

    /**
     * Handles the result of the Apollo GraphQl call and either converts the data that was received or passes along
     * the errors that were received.
     */
    private fun handleApolloResult(apolloResult: GenericResult<Response<ApolloOperationData>, ApolloException>):
            GenericResult<ResultingDataType, GraphQLError> {
        when (apolloResult) {
            is GenericResult.Success -> {
                val response = apolloResult.success

                val errors = response.errors()
                val data = response.data()
                // Errors win over data: a response carrying both errors and partial data is
                // reported as a failure and the data is dropped.
                if (response.hasErrors().not()) {
                    if (data != null) {
                        val convertedData = responseConverter.convertType(data)
                        return GenericResult.Success(convertedData)
                    } else {
                        // No errors and no data is still a failure, so callers never receive a
                        // null converted value.
                        return GenericResult.Failure(
                            GraphQLError.NoResponseData())
                    }
                } else {
                    return GenericResult.Failure(GraphQLError.GraphQLErrorList(errors))
                }
            }
            is GenericResult.Failure -> {
                return GenericResult.Failure(
                    GraphQLError.GraphQLApolloException(apolloResult.failure))
            }
        }
    }
}
