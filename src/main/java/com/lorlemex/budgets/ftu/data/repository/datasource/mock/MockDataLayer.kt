package com.lorlemex.budgets.ftu.data.repository.datasource.mock

import com.apollographql.apollo.api.Operation
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.IDataLayer
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuRetrieveOperation
import javax.inject.Inject

/**
 * The object is used to mock the data layer for testing purpose.
 */
@TestScope
class MockDataLayer @Inject constructor() : IDataLayer {

    /**
     * The lambda applied when calling perform method to retrieve data.
     */
    var retrieveResult: (() -> DataOperationResult<*>)? = null

    /**
     * The object is used to intercept the IFtuOperation execution and
     * return mocked result.
     */
    val interceptor = GraphQlOperationInterceptor()

    /**
     * Set up the mock logic to return mocked result.
     */
    override suspend fun <DataType : Any, ApolloOperationData, ApolloOperationVariables> perform(
            ftuOperation: BaseFtuOperation<DataType, ApolloOperationData, ApolloOperationVariables>
    ): NetworkedOperationResult<DataType, DataType>
            where ApolloOperationData : Operation.Data, ApolloOperationVariables : Operation.Variables {
        // The one shared interceptor keeps only the latest result, so it is read immediately
        // below.
        ftuOperation.accept(interceptor) // The interceptor sets its result while visiting the operation

        // If the matching interceptor handler is unset, result is null and this cast to a non-null
        // type throws; the type arguments themselves are not checked.
        @Suppress("UNCHECKED_CAST")
        return interceptor.result as NetworkedOperationResult<DataType, DataType>
    }

    /**
     * Set up the mock logic to return result.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun <DataType> perform(
            baseFtuRetrieveOperation: BaseFtuRetrieveOperation<DataType>): DataOperationResult<DataType> {
        // With no retrieveResult set, an empty DataOperationResult is returned instead of null.
        return retrieveResult?.invoke() as DataOperationResult<DataType>? ?: DataOperationResult()
    }
}
