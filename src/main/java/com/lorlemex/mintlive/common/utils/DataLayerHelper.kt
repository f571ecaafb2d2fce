/*
 * Turns a networked GraphQL result into an OperationResult. Any GraphQL error becomes an error
 * result carrying a message, and otherwise the network response is wrapped as a success.
 * getEventMap then flattens any result into a string-keyed map of error, status name and the
 * caller's operation label.
 */
package com.lorlemex.mintlive.common.utils

import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.utils.GraphQLError
import com.lorlemex.mintlive.tasktracker.data.model.OperationResult

/**
 * Helper class for parsing GraphQL response
 */
object DataLayerHelper {
    /**
     * Function to parsing GraphQL response
     */
    fun <T: Any> handleGraphQLResponse(result: NetworkedOperationResult<T, T>) =
        if (result.graphQLError != null) {
            // Because this when is an expression, it must cover every GraphQLError case. An
            // exception without a localized message, or a list entry with a null message, falls
            // back to the unknown-error key. List messages are joined with "; ".
            val errorMessage = when (result.graphQLError!!) {
                is GraphQLError.ApolloClientNotProvided -> "mint_live_networking_client_not_provided"
                is GraphQLError.GraphQLApolloException -> (result.graphQLError as? GraphQLError.GraphQLApolloException)?.exception?.localizedMessage ?: "mint_live_unknown_networking_error"
                is GraphQLError.GraphQLErrorList -> (result.graphQLError as GraphQLError.GraphQLErrorList).errors.joinToString("; ") { it.message() ?: "mint_live_unknown_networking_error" }
                is GraphQLError.NoResponseData -> "mint_live_no_response_data"
            }
            // Returning an error response
            OperationResult.error(errorMessage)
        } else {
            // Returning a success response
            OperationResult.success(result.networkResponse)
        }

    fun <T> OperationResult<T>.getEventMap(operation: String) = mapOf(
        "error" to this.errorMessage,
        "status" to this.status.name,
        "operation" to operation
    )
}
