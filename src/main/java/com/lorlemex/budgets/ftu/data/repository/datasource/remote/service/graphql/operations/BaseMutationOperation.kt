/*
 * Base for GraphQL mutation operations that keeps the shared defaults and reports no query, the
 * mirror image of the query base.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query

abstract class BaseMutationOperation<DataType : Any, ApolloOperationData : Operation.Data, ApolloOperationVariables : Operation.Variables> :
    BaseFtuOperation<DataType, ApolloOperationData, ApolloOperationVariables>() {
    override val query: Query<ApolloOperationData, ApolloOperationData, ApolloOperationVariables>?
        get() = null
}
