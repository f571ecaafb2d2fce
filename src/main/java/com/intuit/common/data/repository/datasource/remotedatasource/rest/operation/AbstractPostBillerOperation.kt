/*
 * Sends a POST for one biller. retrofitCall parses the stored postBody string into a JsonObject,
 * builds a BaseBillersRestInterface proxy from the given Retrofit client and posts it to the path
 * made from billerId and serviceRequestType. The JsonElement reply then goes through
 * responseConverter, which maps it to a Biller with Gson. typeConverter hands that Biller on
 * unchanged. All four constructor values are private vals, so a different body, biller or request
 * type needs a new instance.
 */
package com.intuit.common.data.repository.datasource.remotedatasource.rest.operation

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.interfaces.BaseBillersRestInterface
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.model.Biller
import com.lorlemex.util.TAG

import retrofit2.Retrofit

abstract class AbstractPostBillerOperation(
    private val serviceRequestType: String,
    private val billerId: Long,
    private val postBody: String,
    private val gson: Gson
) : SaveLastRestOperation<JsonElement, Biller, Biller> {

    /**
     * The storage policy is fixed to LocalCacheOnly for every subclass.
     */
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()

    internal val restApiInterface: Class<BaseBillersRestInterface> =
        BaseBillersRestInterface::class.java

    /**
     * Identity conversion: the same Biller instance is returned, with no copy made.
     */
    override val typeConverter = object : TypeConverter<Biller, Biller> {
        override fun convertType(input: Biller): Biller {
            return input
        }
    }

    override val responseConverter = object : TypeConverter<JsonElement, Biller> {
        override fun convertType(input: JsonElement): Biller {
            //convert input to a Biller - the response may not match the Biller schema, so do a try-catch
            val billerResponse: Biller
            try {
                // Gson throws JsonSyntaxException when a field's JSON shape does not fit Biller,
                // for example a string where an object is expected.
                billerResponse = gson.fromJson(input, Biller::class.java)
            } catch (e: JsonSyntaxException) {
                Log.e(
                    TAG,
                    "Error mapping JSON response to Biller entity, ${e.message}"
                )
                //return an empty biller
                return Biller()
            }

            return billerResponse
        }
    }

    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonElement {
        Log.d(
            TAG,
            "POST retrofitCall: serviceRequestType: $serviceRequestType, billerId: $billerId"
        )

        // A malformed postBody makes fromJson throw JsonSyntaxException here. Unlike the response
        // path, it is not caught, so it leaves retrofitCall.
        val jsonBody = gson.fromJson<JsonObject>(postBody, JsonObject::class.java)
        val bbri = retrofitClient.create(restApiInterface)

        // Retrofit fills both path segments. For example, billerId 42 with serviceRequestType "x"
        // becomes POST /v1/billers/42/x.
        return bbri.postBiller(jsonBody, billerId, serviceRequestType)
    }
}
