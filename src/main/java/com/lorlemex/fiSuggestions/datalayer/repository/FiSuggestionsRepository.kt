/*
 * Runs the three FI-suggestion data-layer operations through DataLayer.perform. For each one it
 * logs how many FiData entries came back, reports exactly one success or error event, and returns
 * the result unchanged. Each method casts the perform result to the type it expects, then pulls
 * the FIDataList out of it. getResponseSize turns a missing list into zero, so logging and events
 * always get a number. The class keeps no state beyond the injected reporter and data layer.
 */
package com.lorlemex.fiSuggestions.datalayer.repository

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.datastore.RetrievalAttemptStatus
import com.intuit.datalayer.datastore.StorageAttemptStatus
import com.intuit.service.Log
import com.intuit.shared.model.FIDataList
import com.intuit.shared.model.FiData
import com.intuit.shared.model.FiSuggestionsData
import com.lorlemex.fiSuggestions.datalayer.operations.GetFiSuggestionsOperation
import com.lorlemex.fiSuggestions.datalayer.operations.RetrieveFiDataOperation
import com.lorlemex.fiSuggestions.datalayer.operations.UpdateCacheOperation
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.getTAG
import javax.inject.Inject

class FiSuggestionsRepository @Inject constructor(
    private val reporter: IReporter,
    private val dataLayer: DataLayer,
) : IFiSuggestionsRepository {

    override suspend fun fetchSuggestedFis(
        getFiSuggestionsOperation: GetFiSuggestionsOperation
    ): NetworkedOperationResult<FIDataList, FiSuggestionsData> {
        // The cast assumes perform returns a NetworkedOperationResult for this operation; any
        // other result type makes it throw ClassCastException.
        val result =
            dataLayer.perform(getFiSuggestionsOperation) as NetworkedOperationResult<FIDataList, FiSuggestionsData>
        val data = getFiListFromResult(result)

        Log.d(
            getTAG(this),
            "Get FI-Suggestions Operation | totalHits = ${getResponseSize(data?.fiDataList)}"
        )

        // The branch depends only on restError. When it is null a success event is sent even if no
        // list came back, and the size prop is then 0.
        if (result.restError != null) {
            reporter.reportEvent(
                Event("fiSuggestionsFetchRestCallError")
                    .addProp("errorMessage", result.restError?.message)
                    .addProp("error_code", result.restError?.code)
                    .addProp("isNetworkError", result.restError?.isNetwork)
            )
        } else {
            reporter.reportEvent(
                Event("fiSuggestionsFetchRestCallSuccess")
                    .addProp("fiSuggestionsListSize", getResponseSize(data?.fiDataList))
            )
        }

        return result
    }

    /**
     * Walks dataOperationResult, then its data, then that wrapper's data; a null at any step
     * yields null rather than an exception.
     */
    internal fun getFiListFromResult(
        result: NetworkedOperationResult<FIDataList, FiSuggestionsData>
    ): FIDataList? {
        return result.dataOperationResult?.data?.data
    }

    override suspend fun updateCache(
        storeFiDataOperation: UpdateCacheOperation
    ): DataOperationResult<FIDataList> {
        val result =
            dataLayer.perform(storeFiDataOperation) as DataOperationResult<FIDataList>
        val data = result.data?.data

        Log.d(
            getTAG(this),
            "Update Local Cache | totalHits = ${getResponseSize(data?.fiDataList)}"
        )

        // Any status other than StorageAttemptStatus.Success counts as an error. The status's
        // toString is sent as the message, so its wording depends on that class.
        if (result.localCacheStorageResult !is StorageAttemptStatus.Success) {
            reporter.reportEvent(
                Event("fiSuggestionsCacheUpdateError")
                    .addProp("errorMessage", result.localCacheStorageResult.toString())
            )
        } else {
            reporter.reportEvent(
                Event("fiSuggestionsCacheUpdateSuccess")
                    .addProp("fiSuggestionsListSize", getResponseSize(data?.fiDataList))
            )
        }

        return result
    }

    override suspend fun retrieveCachedData(
        retrieveCachedDataOperation: RetrieveFiDataOperation,
    ): DataOperationResult<FIDataList> {
        val result = dataLayer.perform(retrieveCachedDataOperation) as DataOperationResult<FIDataList>
        val data = result.data?.data

        Log.d(
            getTAG(this),
            "Retrieve FI Data Operation | totalHits = ${getResponseSize(data?.fiDataList)}"
        )

        // Only RetrievalAttemptStatus.Retrieved counts as success; every other retrieval status is
        // reported as an error event carrying its toString.
        if (result.localCacheRetrievalResult !is RetrievalAttemptStatus.Retrieved) {
            reporter.reportEvent(
                Event("fiSuggestionsCacheRetrievalError")
                    .addProp("errorMessage", result.localCacheRetrievalResult.toString())
            )
        } else {
            reporter.reportEvent(
                Event("fiSuggestionsCacheRetrievalSuccess")
                    .addProp("fiSuggestionsListSize", getResponseSize(data?.fiDataList))
            )
        }

        return result
    }

    /**
     * Maps a null list to 0 so callers can log and report sizes without null checks; a three-entry
     * list gives 3.
     */
    internal fun getResponseSize(response: List<FiData>?): Int {
        return if (response == null) 0 else response.size
    }
}
