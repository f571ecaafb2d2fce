/*
 * Retrofit API whose single suspend call POSTs an optional JSON body to the recommendations path
 * and returns raw, nullable JSON.
 */
package com.lorlemex.fiSuggestions.datalayer.service

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST

interface FiSuggestionsService {

    @POST("/v1/providers/recommendations")
    suspend fun getFiSuggestions(@Body requestBody: JsonObject?): JsonElement?
}
