package com.lorlemex.util

import com.intuit.datalayer.utils.GraphQLError

/**
 * Turns a data-layer [GraphQLError] into one line of text for logs and reports.
 */
object GraphQLErrorFormatting {
    fun formatGraphQLError(error: GraphQLError): String {
        return when (error) {
            is GraphQLError.NoResponseData -> "NoResponseData"
            is GraphQLError.GraphQLErrorList -> "GraphQLErrorList: " + error.errors.joinToString("; ") { it.message() ?: "" }
            is GraphQLError.GraphQLApolloException -> "GraphQLApolloException: " + (error.exception.message ?: error.exception.javaClass.simpleName)
            is GraphQLError.ApolloClientNotProvided -> "ApolloClientNotProvided"
        }
    }
}
