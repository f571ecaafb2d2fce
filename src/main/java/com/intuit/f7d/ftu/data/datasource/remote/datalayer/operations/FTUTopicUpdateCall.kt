/*
 * Advances the FTU interview by posting the request body with a cursor query parameter, while the
 * topic query defaults to "ftu".
 */
package com.intuit.f7d.ftu.data.datasource.remote.datalayer.operations

import com.google.gson.JsonObject
import com.intuit.f7d.ftu.data.model.FTURequest

import retrofit2.Retrofit

class FTUTopicUpdateCall(
    private val requestBody: FTURequest,
    private val cursor: String
) : BaseFTURequestCall() {

    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonObject {
        return getService(retrofitClient).updateFTU(requestBody, cursor = cursor)
    }
}
