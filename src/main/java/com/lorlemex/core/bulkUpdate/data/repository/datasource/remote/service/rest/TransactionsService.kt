/*
 * Declares Retrofit PUT endpoints that update one transaction by id or many transactions at once.
 */
package com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.service.rest

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import kotlin.Unit

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface TransactionsService {
    @PUT("/v1/transactions/{id}")
    suspend fun updateTransaction(@Body requestBody: JsonObject?, @Path("id") id: String): Response<Unit>

    /**
     * As a suspend call this returns the parsed JSON body, and a non-2xx reply throws instead.
     */
    @PUT("/v1/transactions/")
    suspend fun bulkUpdateTransaction(@Body requestBody: JsonObject?): JsonElement
}
