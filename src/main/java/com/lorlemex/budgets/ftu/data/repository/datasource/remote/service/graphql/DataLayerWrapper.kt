/*
 * Injectable IDataLayer that forwards both kinds of operation to the injected DataLayer. Networked
 * operations are first logged with their data identifier, while retrieve operations pass through
 * with no logging.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql

import com.apollographql.apollo.api.Operation
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuRetrieveOperation
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.util.getTAG

import javax.inject.Inject

class DataLayerWrapper @Inject constructor(
    private val logger: ILogger,
    private val dataLayer: DataLayer
) : IDataLayer {

    override suspend fun <DataType : Any, ApolloOperationData : Operation.Data, ApolloOperationVariables : Operation.Variables>
        perform(
        ftuOperation: BaseFtuOperation<DataType, ApolloOperationData, ApolloOperationVariables>
    ): NetworkedOperationResult<DataType, DataType> {
        // Logs at info level before delegating, so the identifier is recorded even if the call
        // then fails.
        logger.i(
            getTAG(this),
            "GraphQLOperation DataIdentifier ${ftuOperation.dataIdentifier.uniqueIdentifier}"
        )

        // The result and any exception come straight from DataLayer; nothing is caught here.
        return dataLayer.perform(ftuOperation)
    }

    /**
     * Returns the DataLayer's result as is, with no extra handling.
     */
    override suspend fun <DataType> perform(
        baseFtuRetrieveOperation: BaseFtuRetrieveOperation<DataType>
    ): DataOperationResult<DataType> = dataLayer.perform(baseFtuRetrieveOperation)
}
