package com.lorlemex.herographs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.datastore.RetrievalAttemptStatus
import com.intuit.datalayer.utils.DataState
import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType
import com.intuit.shared.dataidentifier.NetworthDataIdentifier
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.herographs.operation.CacheDataState
import com.lorlemex.herographs.operation.OverviewGraphDataOperation
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.logging.Logger
import com.lorlemex.logging.NetworthLoggerQualifier
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect

/**
 * ViewModel responsible for managing networth data for the overview screen
 */
open class NetworthViewModel @Inject constructor(
        @NetworthLoggerQualifier val logger: Logger,
        private val dataLayer: DataLayer,
        val dispatcher: CoroutineDispatcher = Dispatchers.IO
): DataLayerIntegratedViewModel() {

    private val networthMutableLiveData = MutableLiveData<DataState<MercuryChartData>>()
    val networthLiveData: LiveData<DataState<MercuryChartData>>
        get() = networthMutableLiveData

    /**
     * Observes the networth [DataIdentifier] and notifies the observers of the updated dataState
     */
    init {
        val identifierFlow = dataLayer.dataStore.getIdentifierFlow(NetworthDataIdentifier(GraphDataType.NET_WORTH.dataType,
                MintMercuryChartTimeframeType._7D.rawValue()))
        viewModelScope.launch {
            identifierFlow.collect {
                // An emission that is not a DataState is posted as null; postValue keeps only the
                // latest value if several arrive before the main thread runs.
                networthMutableLiveData.postValue(it as? DataState<MercuryChartData>)
            }
        }
    }

    companion object {
        const val TAG = "NetworthViewModel"
    }

    /**
     * Get networth data from the cloud via network call
     * @param operation The networth operation to invoke to get the networth data
     */
    internal open suspend fun getNetworthDataFromNetwork(operation: OverviewGraphDataOperation,
                                                         tag: String? = null): NetworkedOperationResult<MercuryChartData, MercuryChartData> {

        // The cache is read before the network call, so the comparison below sees the cached value
        // as it was before this refresh.
        val localDataLayerResult = dataLayer.perform(operation.retrieveOperation) as DataOperationResult
        val localCacheData = localDataLayerResult.data?.data

        val dataLayerResult: NetworkedOperationResult<MercuryChartData, MercuryChartData> =
                dataLayer.perform(operation.networkOperation)

        // Only a non-null result from handleGraphQLError returns early, and that return skips
        // marking the identifier refreshed; a null result falls through as success.
        dataLayerResult.graphQLError?.let { graphQLError ->
            handleGraphQLError(graphQLError, logger, tag
            ?: TAG)?.let {
                /**
                 * since the retrieved data from cloud was an error, we propagate the error to the UI
                 */
                return dataLayerResult
            }
        }

        val networkData = dataLayerResult.networkResponse

        /**
         * Bust local cache if it was successfully retrieved & differs from the network data
         */
        if (localDataLayerResult.localCacheRetrievalResult is RetrievalAttemptStatus.Retrieved &&
                (networkData?.currentDate != localCacheData?.currentDate || networkData?.currentDate == localCacheData?.currentDate && networkData?.currentData != localCacheData?.currentData)) {
            // Either side may be null, and null compares unequal to any non-null value, so a
            // missing date or data on one side also busts the cache.
            CacheDataState.bustCacheForIdentifier(operation.networkOperation.operationDataIdentifier)
        }

        // This identifier is built from the response fields, so a null response gives one with
        // null report type and timeframe.
        CacheDataState.refreshed(NetworthDataIdentifier(networkData?.reportType,
                networkData?.timeframe))
        logger.log(tag
                ?: TAG, "Successfully queried graph data")

        return dataLayerResult
    }

    /**
     * Retrieve networth data from local cache if available, otherwise fetches data from network
     * @param operation operation to invoke
     */
    internal open suspend fun retrieveNetworthData(operation: OverviewGraphDataOperation,
                                                   tag: String? = null): DataState<MercuryChartData>? {
        // A stale identifier skips the cache read and goes straight to the network.
        if (CacheDataState.isStale(operation.networkOperation.dataIdentifier)) {
            logger.log(TAG, "Networth data was stale. Refreshing;")
            return getNetworthDataFromNetwork(operation, tag).dataOperationResult?.data
        }

        val dataLayerResult = dataLayer.perform(operation.retrieveOperation) as DataOperationResult
        if (dataLayerResult.localCacheRetrievalResult is RetrievalAttemptStatus.Retrieved) {
            logger.log(TAG, "Successfully retrieved graph data: ${dataLayerResult.data?.data?.reportType}:${dataLayerResult.data?.data?.timeframe}")
            return dataLayerResult.data
        }
        logger.log(TAG, "Retrieved empty cache; querying network call")
        // The identifier is marked refreshed before the network call starts, not after it returns.
        CacheDataState.refreshed(operation.networkOperation.dataIdentifier)

        val networkData = getNetworthDataFromNetwork(operation, tag)
        return networkData.dataOperationResult?.data
    }

    /**
     * Public method to be called by external consumers to retrieve networth data
     * This method retrieves/refreshes data by the following policy:
     *  - Cache is retrieved on a best effort basis
     *  - Network result data replaces cached data
     *  - Network result errors will propagate to the UI (in case of no cached result)
     */
    fun getNetworthData(fromNetwork: Boolean) {
        // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale.
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        val networthOperation =
                OverviewGraphDataOperation(
                        currentDate,
                        GraphDataType.NET_WORTH.dataType,
                        MintMercuryChartTimeframeType._7D,
                        NetworthDataIdentifier(GraphDataType.NET_WORTH.dataType,
                                MintMercuryChartTimeframeType._7D.rawValue()))
        /**
         * Retrieve the data from the network or the local cache
         */
        viewModelScope.launch(dispatcher) {
            // Here this is the coroutine's scope receiver, so the tag is that class's simple name
            // rather than TAG.
            val loggingTag = this.javaClass.simpleName

            // Both results are dropped; the LiveData is fed only by the flow collected in init.
            if (fromNetwork) {
                getNetworthDataFromNetwork(networthOperation, loggingTag)
            } else {
                retrieveNetworthData(networthOperation, loggingTag)
            }
        }
    }
}
