/*
 * Declares Retrofit endpoints to list, update and delete transaction rules; update and delete
 * return a raw Response<Unit> so callers check the status themselves.
 */
package com.lorlemex.rules.data.repository.datasource.remote.service.rest

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PUT
import retrofit2.http.Path

interface TransactionRulesService {

    @GET("/v1/transaction-rules")
    suspend fun getTransactionRules(): JsonElement

    @PUT("/v1/transaction-rules/{ruleId}")
    suspend fun updateTransactionRule(
        @Path("ruleId") ruleId: Long,
        @Body requestBody: JsonObject?
    ): Response<Unit>

    @HTTP(method = "DELETE", path = "/v1/transaction-rules/{ruleId}", hasBody = true)
    suspend fun deleteTransactionRule(
        @Body requestBody: JsonObject?,
        @Path("ruleId") ruleId: Long,
    ): Response<Unit>
}
