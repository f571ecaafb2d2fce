/*
 * Fetches the billers list for one serviceRequestType and turns it into a BillersResponse.
 * retrofitCall builds the REST interface from the supplied Retrofit client and returns raw JSON.
 * responseConverter then parses that JSON with the injected Gson, and typeConverter hands the
 * parsed value on as is. Results are kept under a local-cache-only storage policy.
 */
package com.intuit.common.data.repository.datasource.remotedatasource.rest.operation

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.interfaces.BaseBillersRestInterface
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.model.BillersResponse
import com.lorlemex.util.getTAG
import retrofit2.Retrofit

abstract class AbstractFetchBillersOperation(
    private val serviceRequestType: String,
    private val gson: Gson
) : SaveLastRestOperation<JsonElement, BillersResponse, BillersResponse> {
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()
    /**
     * Holds a class token, not an instance; retrofitCall turns it into a proxy with
     * Retrofit.create on each call.
     */
    internal val restAPIInterface = BaseBillersRestInterface::class.java

    override val typeConverter: TypeConverter<BillersResponse, BillersResponse> =
        object : TypeConverter<BillersResponse, BillersResponse> {
            // The response converter already maps an unreadable response to an empty
            // BillersResponse, so the value passes through unchanged.
            override fun convertType(input: BillersResponse): BillersResponse {
                return input
            }
        }

    override val responseConverter: TypeConverter<JsonElement, BillersResponse> =
        object : TypeConverter<JsonElement, BillersResponse> {
            override fun convertType(input: JsonElement): BillersResponse {
                // Any exception from Gson is logged and mapped to an empty response instead of
                // propagating to the caller.
                return try {
                    gson.fromJson(input, BillersResponse::class.java)
                } catch (ex: Exception) {
                    Log.d(getTAG(this), "BillNegotiation_Server_Call: Error retrieving json from billers list network call:" + ex)
                    // Callers get the same empty list here as they would for a response that lists
                    // no billers.
                    BillersResponse(emptyList())
                }
            }
        }

    /**
     * Exceptions from the network call itself are not caught here, unlike parse errors in
     * responseConverter.
     */
    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonElement {
        Log.d(getTAG(this), "BillNegotiation_Server_Call: retrofitCall: serviceRequestType: $serviceRequestType")
        return retrofitClient.create(restAPIInterface).getBillers(serviceRequestType)
    }
}
