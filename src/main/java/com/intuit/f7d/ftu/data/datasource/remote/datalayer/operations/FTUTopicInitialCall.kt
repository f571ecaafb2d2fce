/*
 * Fetches the first FTU interview topic by posting the request body, relying on the service's
 * default topic query of "ftu".
 */
package com.intuit.f7d.ftu.data.datasource.remote.datalayer.operations

import com.google.gson.JsonObject
import com.intuit.f7d.ftu.data.model.FTURequest

import retrofit2.Retrofit

class FTUTopicInitialCall(
    private val requestBody: FTURequest
) : BaseFTURequestCall() {

    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonObject {
        return getService(retrofitClient).getFTUTopic(requestBody)
    }
}
