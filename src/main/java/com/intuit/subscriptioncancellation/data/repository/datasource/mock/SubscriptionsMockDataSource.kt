/*
 * Serves canned subscription data from bundled JSON assets in place of a remote source. The list
 * and form-data reads parse an asset file with Gson and wrap the result as a success. Posting and
 * patching return an error result, and cache updates store nothing.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.mock

import android.content.Context

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.intuit.common.data.repository.datasource.IBillersDataSource
import com.intuit.service.Log
import com.intuit.shared.model.Biller
import com.intuit.shared.model.BillersResponse
import com.lorlemex.data.OperationResult
import com.lorlemex.util.ICommonUtil

import javax.inject.Inject

class SubscriptionsMockDataSource @Inject constructor(
    private val context: Context,
    private val commonUtil: ICommonUtil
) : IBillersDataSource {

    override suspend fun getBillers(): OperationResult<BillersResponse> {
        val mockData = commonUtil.getJsonFromAssets(context, "mock_subscriptions_data.json")

        // A new Gson instance is built on every call. The response is whatever the asset contains,
        // with no checks on its fields.
        val billerResult = GsonBuilder().create().fromJson(mockData, BillersResponse::class.java)

        Log.d("subsCancellation", "SubscriptionsMockDataSource.getBillers() success")

        return OperationResult.success(billerResult)
    }

    override suspend fun getBillerFormData(
        billerId: Long
    ): OperationResult<JsonElement> {
        // The billerId is ignored, so every biller gets the same form.
        val mockData = commonUtil.getJsonFromAssets(context, "mock_cancel_subscription_form_data.json")

        // Parsed as a raw JsonElement, so the form's structure passes through unchanged.
        val formData = GsonBuilder().create().fromJson(mockData, JsonElement::class.java)

        Log.d("subsCancellation", "SubscriptionsMockDataSource.getBillers() success")

        return OperationResult.success(formData)
    }

    // Posting is not supported by the mock source
    override suspend fun postBiller(
        body: String,
        billerId: Long
    ): OperationResult<Biller> {
        return OperationResult.error("TODO")
    }

    // Patching is not supported by the mock source
    override suspend fun patchBiller(
        body: String,
        billerId: Long
    ): OperationResult<Biller> {
        return OperationResult.error("TODO")
    }

    /**
     * Nothing is cached. This returns true for any non-null biller and false for null, without
     * touching stored data.
     */
    override suspend fun updateCachedBiller(updatedBiller: Biller?): Boolean {
        return updatedBiller != null
    }
}
