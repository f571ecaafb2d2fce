/*
 * Sealed set of GraphQL failure kinds: no response data, a list of Apollo errors, a thrown Apollo
 * exception, or no client provided.
 */
package com.intuit.datalayer.utils

import com.apollographql.apollo.api.Error
import com.apollographql.apollo.exception.ApolloException

sealed class GraphQLError {
    class NoResponseData : GraphQLError()
    class GraphQLErrorList(val errors: List<Error>) : GraphQLError()
    class GraphQLApolloException(val exception: ApolloException) : GraphQLError()
    class ApolloClientNotProvided : GraphQLError()
}
