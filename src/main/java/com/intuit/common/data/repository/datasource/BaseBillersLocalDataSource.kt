/*
 * Serves billers from a local cache through a DataLayer. getBillers performs the injected
 * retrieval operation, reports the cache status, and turns it into a success or error
 * OperationResult. updateCachedBiller reuses getBillers, swaps one biller in the returned list,
 * and stores the whole list through an operation built by the assisted factory. Form data, post
 * and patch requests are not served here, and those methods always return fixed error results.
 */
package com.intuit.common.data.repository.datasource

import android.util.Log
import com.google.gson.JsonElement
import com.intuit.common.data.repository.BillersConstants
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory.UpdateCacheDataOperationAssistedFactory
import com.intuit.common.logging.IBillerReporter
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.RetrievalAttemptStatus
import com.intuit.datalayer.datastore.StorageAttemptStatus
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.datalayer.utils.DataState
import com.intuit.shared.model.Biller
import com.intuit.shared.model.BillersResponse
import com.lorlemex.data.OperationResult
import com.lorlemex.util.getTAG

/**
 * This class is responsible for getting data from local cache.
 */
abstract class BaseBillersLocalDataSource constructor(
    val retrieveBillersDataOperation: RetrievalOperation<BillersResponse>,
    val dataLayer: DataLayer,
    val updateCachedBillerAssistedFactory: UpdateCacheDataOperationAssistedFactory,
    val reporter: IBillerReporter
) : IBillersDataSource {

    /**
     * Unwraps a possibly null DataState to its data, giving null when either the state or its data
     * is absent.
     */
    internal fun DataState<BillersResponse>?.getResultData(): BillersResponse? {
        return this?.data
    }

    override suspend fun getBillerFormData(billerId: Long): OperationResult<JsonElement>? {
        return OperationResult.error(BillersConstants.LOCAL_DATA_SOURCE_CALLED_FOR_FORM_DATA)
    }

    override suspend fun getBillers(): OperationResult<BillersResponse> {
        val response = dataLayer.perform(retrieveBillersDataOperation)
        // Only a Retrieved status counts as found. Failure and Skipped are reported with their
        // class name, and any other status is only logged.
        val isDataFound = when (val status = response.localCacheRetrievalResult) {
            is RetrievalAttemptStatus.Retrieved -> {
                reporter.trackRetrieveCacheSuccess()
                Log.d(
                    "subsCancellation",
                    "BaseBillerLocalDataSource.getBillers() success"
                )
                true
            }
            is RetrievalAttemptStatus.Failure,
            is RetrievalAttemptStatus.Skipped,
            -> {
                // For a Skipped status, the reporter receives the string "Skipped".
                val errorSource = status::class.java.simpleName
                reporter.trackRetrieveCacheFailure(errorSource)
                Log.d(getTAG(), "BaseBillerLocalDataSource.getBillers() error")
                false
            }
            else -> {
                Log.e(getTAG(), "BaseBillerLocalDataSource.getBillers() data not found in local cache")
                false
            }
        }
        // A Retrieved status with no data still gives a success result that carries null.
        return if (isDataFound) {
            (OperationResult.success(response.data?.getResultData()))

        } else {
            (OperationResult.error("BillNegotiationRetrieveBillersCacheError"))
        }

    }

    override suspend fun postBiller(body: String, billerId: Long): OperationResult<Biller>? {
        return OperationResult.error(BillersConstants.LOCAL_DATA_SOURCE_CALLED_FOR_POST)
    }

    override suspend fun patchBiller(body: String, billerId: Long): OperationResult<Biller>? {
        return OperationResult.error(BillersConstants.LOCAL_DATA_SOURCE_CALLED_FOR_PATCH)
    }

    override suspend fun updateCachedBiller(updatedBiller: Biller?): Boolean {
        // A null biller leaves the cache untouched.
        updatedBiller ?: return false
        var updatedBillers: MutableList<Biller>? = null
        // Only a success callback is passed. If it does not run, updatedBillers stays null and the
        // method returns false without storing anything.
        getBillers().provideResult(successCallback = { it ->
            updatedBillers = it?.billers?.toMutableList()
            // Only an already cached biller is replaced; it moves to the end of the list
            val oldBiller = updatedBillers?.firstOrNull { it.id == updatedBiller.id }
            if (oldBiller != null) {
                updatedBillers?.remove(oldBiller)
                updatedBillers?.add(updatedBiller)
            }
        })
        // If no cached biller has a matching id, the unchanged list is still stored. For example,
        // cached ids 1, 2, 3 become 1, 3, 2 when biller 2 is updated, but stay 1, 2, 3 for biller
        // 9.
        val billersToStore = updatedBillers ?: return false
        val response = dataLayer.perform(
            updateCachedBillerAssistedFactory.create(
                BillersResponse(billersToStore)
            )
        )

        // Only StorageAttemptStatus.Success returns true. Any other status, including null, is
        // reported with its class name, or with null.
        return when (response.localCacheStorageResult) {
            is StorageAttemptStatus.Success -> {
                Log.d(
                    getTAG(),
                    "BaseBillerLocalDataSource.updateCachedBiller() success"
                )
                true
            }
            else -> {
                val errorSource =
                    (response.localCacheStorageResult)?.let { it::class.java.simpleName }
                reporter.trackUpdateCacheFailure(errorSource)
                Log.e(
                    getTAG(),
                    "BaseBillerLocalDataSource.updateCachedBiller() error"
                )
                false
            }
        }
    }
}
