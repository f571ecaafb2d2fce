/*
 * Stands in for the remote billers source by reading bundled JSON asset files and parsing them
 * with Gson, with no network call. Each operation picks a fixed asset path, parses it through
 * getFromLocalJson, logs, and wraps the result in a success OperationResult, so callers get either
 * a success or a thrown exception, never a failure result. The billerId and body arguments are
 * ignored.
 */
package com.intuit.billnegotiation.data.repository.dataSource.mock

import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.intuit.common.data.repository.datasource.IBillersDataSource
import com.intuit.shared.model.Biller
import com.intuit.shared.model.BillersResponse
import com.lorlemex.data.OperationResult
import com.lorlemex.util.ICommonUtil
import com.lorlemex.util.getTAG
import javax.inject.Inject

/**
 * This class serves mock data for Bill Negotiation feature
 */
class BillNegotiationMockDataSource @Inject constructor(
    private val context: Context,
    private val commonUtil: ICommonUtil
) : IBillersDataSource {
    /**
     * The log in also runs only after parsing has returned, because a parse exception propagates
     * out of getFromLocalJson first.
     */
    override suspend fun getBillers(): OperationResult<BillersResponse> {
        return getFromLocalJson("schema/get_billers_data.json", BillersResponse::class.java).also {
            Log.d(getTAG(), "BillNegotiationMockDataSource.getBillers() success")
        }.run {
            OperationResult.success(this)
        }
    }

    override suspend fun getBillerFormData(billerId: Long): OperationResult<JsonElement> {
        return getFromLocalJson("schema/bill_negotiation_form.json", JsonElement::class.java).also {
            Log.d(getTAG(), "BillNegotiationMockDataSource.getBillerFormData() success")
        }.run {
            OperationResult.success(this)
        }
    }

    override suspend fun postBiller(body: String, billerId: Long): OperationResult<Biller> {
        return getFromLocalJson(
            "schema/bill_negotiation_post_response.json",
            Biller::class.java
        ).also {
            Log.d(getTAG(), "BillNegotiationMockDataSource.postBiller() success")
        }.run {
            OperationResult.success(this)
        }
    }

    override suspend fun patchBiller(body: String, billerId: Long): OperationResult<Biller> {
        return getFromLocalJson(
            "schema/bill_negotiation_patch_response.json",
            Biller::class.java
        ).also {
            Log.d(getTAG(), "BillNegotiationMockDataSource.patchBiller() success")
        }.run {
            OperationResult.success(this)
        }
    }

    /**
     * Stores nothing: it reports true for any non-null biller and false for null.
     */
    override suspend fun updateCachedBiller(updatedBiller: Biller?): Boolean {
        return updatedBiller != null
    }

    /**
     * Reads the asset text through commonUtil and builds a new Gson on every call, so no parser
     * state is shared between calls. Malformed JSON makes Gson throw rather than produce a failure
     * result.
     */
    private fun <T> getFromLocalJson(fileName: String, typeClass: Class<T>): T {
        val body = commonUtil.getJsonFromAssets(context, fileName)
        val gsonBuilder = GsonBuilder().create()
        return gsonBuilder.fromJson(body, typeClass)
    }
}
