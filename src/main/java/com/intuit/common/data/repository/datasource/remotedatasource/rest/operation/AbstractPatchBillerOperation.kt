/*
 * Reuses the post operation's setup but sends its body with a PATCH request. retrofitCall parses
 * the postBody string into a JsonObject with the injected Gson. It passes that object, with
 * billerId and serviceRequestType, to patchBiller.
 */
package com.intuit.common.data.repository.datasource.remotedatasource.rest.operation

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lorlemex.util.getTAG
import retrofit2.Retrofit

abstract class AbstractPatchBillerOperation(
    private val serviceRequestType: String,
    private val billerId: Long,
    private val postBody: String,
    private val gson: Gson
) : AbstractPostBillerOperation(serviceRequestType, billerId, postBody, gson) {


    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonElement {
        Log.d(
            getTAG(this),
            "PATCH retrofitCall: serviceRequestType: $serviceRequestType, billerId: $billerId"
        )
        with(gson) {
            // Invalid JSON in postBody makes Gson throw here, before any request is sent.
            val jsonObject = fromJson(postBody, JsonObject::class.java)
            val bbri = retrofitClient.create(restApiInterface)
            return bbri.patchBiller(
                jsonObject,
                billerId,
                serviceRequestType = serviceRequestType
            )
        }
    }
}
