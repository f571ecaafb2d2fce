/*
 * Base for read-only GraphQL operations that keeps every shared default from BaseFtuOperation and
 * reports no mutation, leaving the query to subclasses.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation

abstract class BaseFtuQueryOperation<DataType : Any, ApolloOperationData : Operation.Data, ApolloOperationVariables : Operation.Variables> :
    BaseFtuOperation<DataType, ApolloOperationData, ApolloOperationVariables>() {
    override val mutation: Mutation<ApolloOperationData, ApolloOperationData, ApolloOperationVariables>?
        get() = null

}
