/*
 * Supplies a default perform for operations that fetch data over REST and save it. On success, the
 * response data is converted with typeConverter, stored under dataIdentifier, emitted on the
 * identifier's cache flow and returned with the raw network data and the storage results. On
 * failure nothing is stored: a LoadingError state carrying the REST errors is emitted on the same
 * flow and returned.
 */
package com.intuit.datalayer.operations

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.operations.inner.BaseStorageOperation
import com.intuit.datalayer.operations.inner.RestOperation
import com.intuit.datalayer.utils.DataLayerError
import com.intuit.datalayer.utils.DataState
import com.intuit.datalayer.utils.GenericResult
import com.intuit.datalayer.utils.TypeConverter

/**
 * DataLayerOperation that runs a REST call, converts the response data and stores it in the
 * data store, emitting the resulting state (or the loading error) on the identifier's flow.
 */
interface SaveLastRestOperation<
        RetrofitResponseType: Any,
        NetworkDataType: Any,
        DataType: Any
> : DataLayerOperation<DataType, NetworkedOperationResult<DataType, NetworkDataType>>,
    BaseStorageOperation<DataType>,
    RestOperation<RetrofitResponseType, NetworkDataType> {

    /**
     * [TypeConverter] that will convert the [NetworkDataType] for the operation into [DataType] to
     * store in the data store
     */
    val typeConverter: TypeConverter<NetworkDataType, DataType>

    override suspend fun perform(
        dataLayer: DataLayer
    ): NetworkedOperationResult<DataType, NetworkDataType> {
        // Unlike the GraphQL variant, the REST call receives the DataLayer. Each outcome decides
        // whether anything is stored, and both outcomes emit on the same flow.
        return when (val networkResult = executeRestCall(dataLayer)) {
            is GenericResult.Success -> {
                val networkData = networkResult.success
                val convertedData = typeConverter.convertType(networkData)
                val storageResult = store(dataLayer, dataIdentifier, convertedData)
                // Emitting after store means collectors get the stored data, never the value
                // passed in before storage.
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
                // REST errors occupy the second DataLayerError slot, leaving the first, which the
                // GraphQL variant uses, null.
                val state = DataState.LoadingError<DataType>(DataLayerError(null, errors, null))
                dataLayer.dataStore.getCacheIdentifierFlow(dataIdentifier).emit(state)
                // No network data exists on failure, so the result carries only the REST errors
                // and the error state, with no storage results.
                NetworkedOperationResult(
                    null,
                    restError = errors,
                    dataOperationResult = DataOperationResult(state)
                )
            }
        }
    }
}
