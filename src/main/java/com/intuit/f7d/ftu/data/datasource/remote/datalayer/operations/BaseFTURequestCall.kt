/*
 * Shared setup for FTU interview REST operations: subclasses only implement retrofitCall, while
 * this class fixes the data identifier, the local-cache storage policy, the Retrofit client label
 * and pass-through JSON converters.
 */
package com.intuit.f7d.ftu.data.datasource.remote.datalayer.operations

import com.google.gson.JsonObject
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.f7d.ftu.data.datasource.remote.service.InterviewService
import com.intuit.shared.dataidentifier.F7DFTUFlowDataIdentifier

import retrofit2.Retrofit

abstract class BaseFTURequestCall : SaveLastRestOperation<JsonObject, JsonObject, JsonObject> {
    override val dataIdentifier: DataIdentifier<JsonObject> = F7DFTUFlowDataIdentifier()
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()
    /**
     * Matches the key F7D_FTU_DATA_ENDPOINT that FTUEndpointConfigurationManager registers with
     * the interview service URL.
     */
    override val desiredRetrofitClient: String = "f7d.ftu.interviewservice"

    /**
     * Identity conversions: the request and response JSON pass through unchanged, so callers get
     * the raw service JSON.
     */
    override val typeConverter: TypeConverter<JsonObject, JsonObject> =
        object : TypeConverter<JsonObject, JsonObject> {
            override fun convertType(input: JsonObject): JsonObject {
                return input
            }
        }

    override val responseConverter: TypeConverter<JsonObject, JsonObject> =
        object : TypeConverter<JsonObject, JsonObject> {
            override fun convertType(input: JsonObject): JsonObject {
                return input
            }
        }

    /**
     * Builds an InterviewService implementation from the supplied Retrofit client, for use inside
     * retrofitCall.
     */
    protected fun getService(retrofitClient: Retrofit): InterviewService {
        return retrofitClient.create(InterviewService::class.java)
    }
}
