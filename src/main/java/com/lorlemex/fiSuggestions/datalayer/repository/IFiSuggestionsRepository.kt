/*
 * Declares the suspend operations for fetching FI suggestions over the network and for reading and
 * writing the locally cached FIDataList, so callers can depend on this contract instead of
 * FiSuggestionsRepository directly.
 */
package com.lorlemex.fiSuggestions.datalayer.repository

import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.shared.model.FIDataList
import com.intuit.shared.model.FiSuggestionsData
import com.lorlemex.fiSuggestions.datalayer.operations.GetFiSuggestionsOperation
import com.lorlemex.fiSuggestions.datalayer.operations.RetrieveFiDataOperation
import com.lorlemex.fiSuggestions.datalayer.operations.UpdateCacheOperation

interface IFiSuggestionsRepository {
    suspend fun fetchSuggestedFis(
        getFiSuggestionsOperation: GetFiSuggestionsOperation
    ): NetworkedOperationResult<FIDataList, FiSuggestionsData>

    suspend fun retrieveCachedData(
        retrieveCachedDataOperation: RetrieveFiDataOperation
    ): DataOperationResult<FIDataList>

    /**
     * The returned DataOperationResult carries localCacheStorageResult, which callers can check to
     * see whether the write succeeded.
     */
    suspend fun updateCache(
        storeFiDataOperation: UpdateCacheOperation
    ): DataOperationResult<FIDataList>
}
