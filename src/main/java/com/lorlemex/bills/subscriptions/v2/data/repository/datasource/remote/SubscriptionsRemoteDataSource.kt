/*
 * Fetches subscriptions by running the injected network operation through the data layer and turns
 * the networked result into an OperationResult. A parse failure, a REST error or a missing payload
 * each becomes an error. Only a present payload becomes success.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository.datasource.remote

import com.google.gson.JsonParseException
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.lorlemex.bills.subscriptions.v2.data.model.Subscriptions
import com.lorlemex.bills.subscriptions.v2.data.model.SubscriptionsNetworkResponse
import com.lorlemex.bills.subscriptions.v2.data.repository.operation.GetSubscriptionsNetworkOperation
import com.lorlemex.data.OperationResult
import com.lorlemex.reports.IReporter
import javax.inject.Inject

class SubscriptionsRemoteDataSource @Inject constructor(
    private val dataLayer: DataLayer,
    private val getSubscriptionsNetworkOperation: GetSubscriptionsNetworkOperation,
    private val reporter: IReporter
) : ISubscriptionsRemoteDataSource {
    override suspend fun getSubscriptions(): OperationResult<Subscriptions> {
        // A response that does not parse is an error, not an empty list.
        val result = try {
            dataLayer.perform(getSubscriptionsNetworkOperation)
        } catch (e: JsonParseException) {
            // Returns early with the exception message, so the checks below only ever see a fully
            // parsed result.
            return OperationResult.error(e.message)
        }

        return when {
            // The REST error is checked first, so it decides the outcome even if data is also
            // present.
            result.restError != null -> {
                OperationResult.error(getErrorMessage(result))
            }
            // A null at any level of the nested data chain counts as not found.
            result.dataOperationResult?.data?.data == null -> {
                OperationResult.error("Subscriptions not found")
            }
            else -> {
                // The branch above excludes null, so getData yields a value here.
                OperationResult.success(getData(result))
            }
        }
    }

    /**
     * Reads the same nested chain as the null check in getSubscriptions and returns null if any
     * link is missing.
     */
    fun getData(it: NetworkedOperationResult<Subscriptions, SubscriptionsNetworkResponse>):
        Subscriptions? {
        return it.dataOperationResult?.data?.data
    }

    /**
     * The message can be null even when restError is set, in which case the error carries no text.
     */
    fun getErrorMessage(it: NetworkedOperationResult<Subscriptions, SubscriptionsNetworkResponse>): String? {
        return it.restError?.message
    }
}
