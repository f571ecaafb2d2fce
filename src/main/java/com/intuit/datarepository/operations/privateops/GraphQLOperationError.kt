/*
 * The failure cases that GraphQLOperation's handleApolloResult and execute methods wrap in
 * GenericResult.Failure.
 */
package com.intuit.datarepository.operations.privateops

import com.apollographql.apollo.api.Error
import com.apollographql.apollo.exception.ApolloException

sealed class GraphQLOperationError {
    class NoResponseData: GraphQLOperationError()
    /**
     * Returned whenever the response has errors, even if it also carries data.
     */
    class GraphQLErrors(val errors: List<Error>): GraphQLOperationError()
    class GraphQLFailure(val exception: ApolloException): GraphQLOperationError()
    class ApolloClientNotProvided(): GraphQLOperationError()
}
