/*
 * Keeps chart data for a graph screen in one LiveData and decides whether to serve it from the
 * local cache or from the network. On creation, the view model subscribes to data-store flows for
 * several identifiers and pushes every emission into mercuryGraphData. fetchOverviewGraphData
 * checks CacheDataState for staleness and uses the cache when it holds data. Otherwise it calls
 * getOverviewGraphData, which reads the cache, queries the network, compares the two results and
 * then busts the cache or marks it refreshed in CacheDataState.
 */
package com.lorlemex.herographs.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.datastore.RetrievalAttemptStatus
import com.intuit.datalayer.utils.DataState
import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType
import com.intuit.shared.dataidentifier.MercuryGraphDataIdentifier
import com.intuit.shared.extensions.getDataStateIdentifierFlow
import com.intuit.shared.extensions.handleCollectingDataState
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.herographs.operation.CacheDataState
import com.lorlemex.herographs.operation.OverviewGraphDataOperation
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.logging.Logger
import com.lorlemex.logging.MercuryGraphLoggerQualifier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MercuryGraphViewModel @Inject constructor(
    @MercuryGraphLoggerQualifier val logger: Logger,
    private val dataLayer: DataLayer
) : DataLayerIntegratedViewModel() {

    companion object {
        const val TAG = "MercuryGraphViewModel"
    }

    /**
     * This is the single sink for every observed flow, so observers see the latest emission from
     * whichever identifier emitted last, not a separate value per report type or timeframe.
     */
    val mercuryGraphData = MutableLiveData<DataState<MercuryChartData>>()

    /**
     * getDataStateIdentifierFlow may return null, and then no collector is launched for that
     * identifier. Collectors run in viewModelScope, so they stop when the view model is cleared.
     */
    init {
        // Observe default flow
        dataLayer.dataStore.getDataStateIdentifierFlow<MercuryChartData>(
            MercuryGraphDataIdentifier(GraphDataType.SPENDING.dataType, MintMercuryChartTimeframeType._30D.rawValue())
        )?.let { spendingFlow ->
            viewModelScope.launch {
                spendingFlow.handleCollectingDataState(mercuryGraphData)
            }
        }
        // This identifier has no report type and no timeframe. getOverviewGraphData builds the
        // same identifier when the network response lacks those fields.
        dataLayer.dataStore.getDataStateIdentifierFlow<MercuryChartData>(
            MercuryGraphDataIdentifier(null, null)
        )?.let { nullFlow ->
            viewModelScope.launch {
                nullFlow.handleCollectingDataState(mercuryGraphData)
            }
        }
        // Observe targeted flows
        for (dataType in GraphDataType.timeframeDataTypes()) {
            // One collector is launched per data type and timeframe pair. For example, 2 data
            // types and 4 timeframes would launch up to 8 collectors, on top of the two above.
            for (timeframe in MintMercuryChartTimeframeType.values()) {
                dataLayer.dataStore.getDataStateIdentifierFlow<MercuryChartData>(
                    MercuryGraphDataIdentifier(dataType.dataType, timeframe.rawValue())
                )?.let { flow ->
                    viewModelScope.launch {
                        flow.handleCollectingDataState(mercuryGraphData)
                    }
                }
            }
        }
    }

    /**
     * Both the cache read and the network query run on every call. The network response is
     * returned as is, whether or not an error was handled.
     */
    suspend fun getOverviewGraphData(
        operation: OverviewGraphDataOperation,
        tag: String? = null
    ): NetworkedOperationResult<MercuryChartData, MercuryChartData> {
        // Retrieve the locally cached value
        val retrieveResult = dataLayer.perform(operation.retrieveOperation)
        val oldData = retrieveResult.data?.data

        // Query from network
        val networkResponse = dataLayer.perform(operation.networkOperation)

        // The else branch runs when there is no GraphQL error, or when handleGraphQLError returns
        // null for it. Cache bookkeeping is skipped only when an error is reported as handled.
        if (networkResponse.graphQLError?.let { handleGraphQLError(it, logger, tag ?: TAG) } != null) {
            // Nothing
        } else {
            val newData = networkResponse.networkResponse

            // If we retrieved from local storage successfully but the date or data differs, we consider the data stale
            if (retrieveResult.localCacheRetrievalResult is RetrievalAttemptStatus.Retrieved &&
                (newData?.currentDate != oldData?.currentDate ||
                        (newData?.currentDate == oldData?.currentDate && newData?.currentData != oldData?.currentData))
            ) {
                // The cache is busted when the cached value was Retrieved and either currentDate
                // or currentData differs. For example, the same currentDate with different
                // currentData still busts it. No bust happens when the retrieval status is
                // anything other than Retrieved.
                CacheDataState.bustCache()
            }
            // The identifier comes from the response's reportType and timeframe. A null response
            // or missing fields therefore yields the (null, null) identifier instead of the
            // operation's own identifier.
            CacheDataState.refreshed(
                identifier = MercuryGraphDataIdentifier(
                    newData?.reportType,
                    newData?.timeframe
                )
            )
            logger.log(tag ?: TAG, "Successfully queried graph data")
        }
        return networkResponse
    }

    /**
     * Returns null when the chosen path produces no data state, for example a network result
     * without a dataOperationResult.
     */
    suspend fun fetchOverviewGraphData(
        operation: OverviewGraphDataOperation,
        tag: String? = null
    ): DataState<MercuryChartData>? {

        // Stale data skips the cache read entirely and goes straight to the network path.
        if (CacheDataState.isStale(identifier = operation.networkOperation.dataIdentifier)) {
            logger.log(TAG, "Overview graph data was stale. Refreshing;")

            return getOverviewGraphData(operation, tag).dataOperationResult?.data
        }

        // Query from local storage only
        val localStorageOnlyRetrieveOperation = dataLayer.perform(operation.retrieveOperation)

        // Only a Retrieved status counts as a cache hit; any other status falls through to the
        // network.
        if (localStorageOnlyRetrieveOperation.localCacheRetrievalResult is RetrievalAttemptStatus.Retrieved) {
            logger.log(
                TAG,
                "Successfully retrieved graph data: ${localStorageOnlyRetrieveOperation.data?.data?.reportType}:${localStorageOnlyRetrieveOperation.data?.data?.timeframe}"
            )
            return localStorageOnlyRetrieveOperation.data
        }

        // Query from network
        logger.log(TAG, "Retrieved empty cache; querying network call")
        // The operation's identifier is marked refreshed before the request, and
        // getOverviewGraphData may mark it again with the identifier taken from the response.
        CacheDataState.refreshed(identifier = operation.networkOperation.dataIdentifier)
        return getOverviewGraphData(operation, tag).dataOperationResult?.data
    }
}
