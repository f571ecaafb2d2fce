/*
 * Supplies a default perform for operations that fetch data over GraphQL and save it. On success,
 * the response data is converted with typeConverter and passed to store under dataIdentifier. The
 * stored state is then emitted on that identifier's cache flow and returned alongside the raw
 * network data. On failure nothing is stored: the errors become a LoadingError state, which is
 * emitted on the same flow and returned with the GraphQL errors.
 */
package com.intuit.datalayer.operations

import com.apollographql.apollo.api.Operation
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.operations.inner.BaseStorageOperation
import com.intuit.datalayer.operations.inner.GraphQLOperation
import com.intuit.datalayer.utils.DataLayerError
import com.intuit.datalayer.utils.DataState
import com.intuit.datalayer.utils.GenericResult
import com.intuit.datalayer.utils.TypeConverter

/**
 * DataLayerOperation that runs a GraphQL call, converts the response data and stores it in the
 * data store, emitting the resulting state (or the loading error) on the identifier's flow.
 */
interface SaveLastGraphQLOperation<
        DataType: Any,
        NetworkDataType: Any,
        ApolloOperationData: Operation.Data,
        ApolloOperationVariables: Operation.Variables
> : DataLayerOperation<DataType, NetworkedOperationResult<DataType, NetworkDataType>>,
    BaseStorageOperation<DataType>,
    GraphQLOperation<NetworkDataType, ApolloOperationData, ApolloOperationVariables> {

    /**
     * [TypeConverter] that will convert the [NetworkDataType] for the operation into [DataType] to
     * store in the data store
     */
    val typeConverter: TypeConverter<NetworkDataType, DataType>

    override suspend fun perform(
        dataLayer: DataLayer
    ): NetworkedOperationResult<DataType, NetworkDataType> {
        // Branching on the call result decides whether anything is written, and both branches emit
        // on the same identifier flow, so collectors see either fresh data or the error.
        return when (val networkResult = executeGraphQLCall()) {
            is GenericResult.Success -> {
                val networkData = networkResult.success
                val convertedData = typeConverter.convertType(networkData)
                val storageResult = store(dataLayer, dataIdentifier, convertedData)
                // The emit follows store, so collectors receive the data that store produced
                // rather than the converted value passed in.
                dataLayer.dataStore.getCacheIdentifierFlow(dataIdentifier)
                    .emit(storageResult.data)
                NetworkedOperationResult(
                    networkData,
                    dataOperationResult = DataOperationResult(
                        storageResult.data,
                        storageResult.persistenceStorageResult,
                        localCacheStorageResult = storageResult.localCacheStorageResult
                    )
                )
            }
            is GenericResult.Failure -> {
                val errors = networkResult.failure
                // GraphQL errors go in the first DataLayerError slot, while the REST variant fills
                // the second, so consumers can tell which kind of call failed.
                val state = DataState.LoadingError<DataType>(DataLayerError(errors, null, null))
                dataLayer.dataStore.getCacheIdentifierFlow(dataIdentifier).emit(state)
                // The network data is null here, and the DataOperationResult holds only the error
                // state, with no storage results.
                NetworkedOperationResult(
                    null,
                    graphQLError = errors,
                    dataOperationResult = DataOperationResult(state)
                )
            }
        }
    }
}
