/*
 * Declares the Retrofit endpoint that posts a RUM body as JSON and returns a raw JsonObject.
 */
package com.intuit.o11yrumandroid.performance.network

import com.google.gson.JsonObject
import com.intuit.o11yrumandroid.performance.model.RumRequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

interface IRumNetworkCall {
    /**
     * This relative path resolves against the configured base URL, and extra headers arrive
     * through the map.
     */
    @POST("v1/rum/mobile")
    @Headers("Content-Type: application/json")
    fun sendRumData(
        @HeaderMap authHeader: Map<String, String>,
        @Body rumRequestBody: RumRequestBody,
    ): Call<JsonObject>
}
