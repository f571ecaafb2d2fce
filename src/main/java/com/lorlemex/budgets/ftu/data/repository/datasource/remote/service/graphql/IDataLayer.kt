/*
 * Puts the data layer behind two suspend perform overloads, one for networked operations and one
 * for retrieve operations. DataLayerWrapper implements it.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql

import com.apollographql.apollo.api.Operation
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuRetrieveOperation

interface IDataLayer {
    /**
     * The networked result carries DataType in both of its type slots.
     */
    suspend fun <DataType : Any, ApolloOperationData : Operation.Data, ApolloOperationVariables : Operation.Variables>
        perform(
        ftuOperation: BaseFtuOperation<DataType, ApolloOperationData, ApolloOperationVariables>
    ): NetworkedOperationResult<DataType, DataType>

    /**
     * DataType has no Any bound here, unlike the other overload.
     */
    suspend fun <DataType> perform(baseFtuRetrieveOperation: BaseFtuRetrieveOperation<DataType>): DataOperationResult<DataType>
}
