/*
 * Wraps the biller REST operations behind IBillersDataSource: each suspend method runs one
 * operation through DataLayer.perform and converts the outcome to an OperationResult. A non-null
 * restError means failure: it is logged, reported with its message and code, and turned into an
 * error result. Otherwise the nested payload is unwrapped by the getData/getJsonElement helpers
 * into a success result. Every network call records latency from a start time taken before
 * perform. Subclasses supply only handlePaymentError, which postBiller uses on failure.
 */
package com.intuit.common.data.repository.datasource

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.intuit.billnegotiation.constants.NetworkCallType
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.AbstractFetchBillersOperation
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory.FetchBillerFormOperationAssistedFactory
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory.PatchBillerDataOperationAssistedFactory
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory.PostBillerDataOperationAssistedFactory
import com.intuit.common.logging.IBillerReporter
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.utils.RestError
import com.intuit.shared.model.Biller
import com.intuit.shared.model.BillersResponse
import com.lorlemex.data.OperationResult
import com.lorlemex.util.getTAG

/**
 * The biller-list operation is one shared instance, while the form, post and patch operations are
 * built per call by their factories from the given arguments.
 */
abstract class BaseBillersRemoteDataSource(
    val dataLayer: DataLayer,
    val fetchBillersOperation: AbstractFetchBillersOperation,
    val fetchBillerFormOperationFactory: FetchBillerFormOperationAssistedFactory,
    val postBillerOperationFactory: PostBillerDataOperationAssistedFactory,
    val patchBillerOperationFactory: PatchBillerDataOperationAssistedFactory,
    val gson: Gson,
    val reporter: IBillerReporter
) : IBillersDataSource {

    override suspend fun getBillers(): OperationResult<BillersResponse> {
        // Taken before perform, so the reported latency covers the whole network operation in both
        // branches.
        val startTime = System.currentTimeMillis()

        val result = dataLayer.perform(fetchBillersOperation)

        // Only restError decides the branch, so a call with no error but no data still returns
        // success with a null payload.
        return if (result.restError != null) {
            Log.e(getTAG(this), "BaseBillerRemoteDataSource.getBillers() rest error")
            val errorMessage = getErrorMessage(result.restError)
            reporter.trackGetBillerError(errorMessage, getErrorCode(result.restError))
            reporter.trackNetworkLatency(startTime, NetworkCallType.BN_GET_BILLERS.name, errorMessage)
            OperationResult.error(errorMessage)
        } else {
            Log.d(getTAG(this), "BaseBillerRemoteDataSource.getBillers() success")
            reporter.trackNetworkLatency(startTime, NetworkCallType.BN_GET_BILLERS.name)
            // getData yields null when the result or either nested data level is null.
            OperationResult.success(getData(result.dataOperationResult))
        }
    }


    /**
     * A null restError gives a null message, which is then passed on to the error result and
     * reporters.
     */
    internal fun getErrorMessage(restError: RestError?): String? {
        return restError?.message
    }

    /**
     * Null when restError is null, so reporters must accept a missing code.
     */
    internal fun getErrorCode(restError: RestError?): Int? {
        return restError?.code
    }

    /**
     * The result wraps the response twice, so two data levels are unwrapped, each null-safe.
     */
    internal fun getData(dataOperationResult: DataOperationResult<BillersResponse>?): BillersResponse? {
        return dataOperationResult?.data?.data
    }

    override suspend fun getBillerFormData(billerId: Long): OperationResult<JsonElement> {
        val startTime = System.currentTimeMillis()

        // Unlike getBillers, a fresh operation is created for each billerId.
        val operation = fetchBillerFormOperationFactory.create(billerId)
        val result = dataLayer.perform(operation)

        return if (result.restError != null) {
            Log.e(getTAG(this), "BillNegotiationRemoteDataSource.getBillerFormData() rest error")
            val errorMessage = getErrorMessage(result.restError)
            reporter.trackGetFormError(errorMessage, getErrorCode(result.restError))
            reporter.trackNetworkLatency(startTime, NetworkCallType.BN_GET_FRF.name, errorMessage)
            OperationResult.error(errorMessage)
        } else {
            Log.d(getTAG(this), "BaseBillerRemoteDataSource.getBillerFormData() success")
            reporter.trackNetworkLatency(startTime, NetworkCallType.BN_GET_FRF.name)
            OperationResult.success(getJsonElement(result.dataOperationResult))
        }
    }

    internal fun getJsonElement(dataOperationResult: DataOperationResult<JsonElement>?): JsonElement? {
        return dataOperationResult?.data?.data
    }

    override suspend fun postBiller(
        body: String,
        billerId: Long
    ): OperationResult<Biller> {

        val startTime = System.currentTimeMillis()

        val operation = postBillerOperationFactory.create(body, billerId)
        val result = dataLayer.perform(operation)

        // Copied into a local so the checked value is non-null inside the branch and can be handed
        // to handlePaymentError, which takes a non-nullable RestError.
        val restError = result.restError
        return if (restError != null) {
            Log.e(getTAG(this), "BaseBillerRemoteDataSource.postBiller() rest error")
            val errorMessage = getErrorMessage(result.restError)
            reporter.trackPostFormError(errorMessage, getErrorCode(result.restError))
            reporter.trackNetworkLatency(startTime, NetworkCallType.BN_POST.name, errorMessage)
            // Unlike the other failures, this error carries a Biller whose only set value is the
            // subclass-mapped payment error message.
            OperationResult.error(
                errorMessage,
                Biller(paymentErrorMessage = handlePaymentError(restError))
            )
        } else {
            Log.d(getTAG(this), "BaseBillerRemoteDataSource.postBiller() success")
            reporter.trackNetworkLatency(startTime, NetworkCallType.BN_POST.name)
            // The DataOperationResult<Biller> type selects the Biller overload of getData below.
            OperationResult.success(getData(result.dataOperationResult))
        }
    }

    override suspend fun patchBiller(
        body: String,
        billerId: Long
    ): OperationResult<Biller> {
        val startTime = System.currentTimeMillis()
        val operation = patchBillerOperationFactory.create(body, billerId)
        val result = dataLayer.perform(operation)

        // Patch failures return a plain error with no Biller attached, unlike postBiller.
        return if (result.restError != null) {
            Log.e(getTAG(this), "BaseBillerRemoteDataSource.patchBiller() rest error")
            val errorMessage = getErrorMessage(result.restError)
            reporter.trackPatchFormError(errorMessage, getErrorCode(result.restError))
            reporter.trackNetworkLatency(startTime, NetworkCallType.BN_PATCH.name, errorMessage)
            OperationResult.error(errorMessage)
        } else {
            Log.d(getTAG(this), "BaseBillerRemoteDataSource.patchBiller() success")
            reporter.trackNetworkLatency(startTime, NetworkCallType.BN_PATCH.name)
            OperationResult.success(getData(result.dataOperationResult))
        }
    }

    /**
     * Makes no network call and changes no cache here; it reports the biller id, null when no
     * biller is given, and returns false in every case.
     */
    override suspend fun updateCachedBiller(updatedBiller: Biller?): Boolean {
        reporter.trackUpdateCachedBillerFromRemoteDatasource(updatedBiller?.id)
        return false
    }

    // Distinct JVM name avoids a clash with the BillersResponse overload after erasure
    @JvmName("getBillerData")
    internal fun getData(dataOperationResult: DataOperationResult<Biller>?): Biller? {
        return dataOperationResult?.data?.data
    }

    /**
     * Called only when postBiller fails; a null return leaves the Biller's payment error message
     * null.
     */
    abstract fun handlePaymentError(restError: RestError): String?
}
