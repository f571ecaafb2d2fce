/*
 * Retrofit declarations for the biller endpoints. Every call suspends and returns a raw
 * JsonElement, so mapping to models is left to the callers. The GET calls send serviceRequestType
 * as a query parameter. POST and PATCH put it in the path after the biller id and send a
 * JsonObject body.
 */
package com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.interfaces

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BaseBillersRestInterface {
    /**
     * The leading slash makes the path resolve from the host root. For example, "abc" becomes GET
     * /v1/billers?serviceRequestType=abc.
     */
    @GET("/v1/billers")
    suspend fun getBillers(@Query("serviceRequestType") serviceRequestType: String): JsonElement

    @GET("/v1/billers/{billerId}")
    suspend fun getBillerScreenData(
        @Path("billerId") billerId: Long,
        @Query("serviceRequestType") serviceRequestType: String
    ): JsonElement

    @POST("/v1/billers/{billerId}/{requestType}")
    suspend fun postBiller(
        @Body() requestBody: JsonObject,
        @Path("billerId") billerId: Long,
        @Path("requestType") serviceRequestType: String
    ): JsonElement

    /**
     * Same path and parameters as postBiller; only the HTTP method differs.
     */
    @PATCH("/v1/billers/{billerId}/{requestType}")
    suspend fun patchBiller(
        @Body() requestBody: JsonObject,
        @Path("billerId") billerId: Long,
        @Path("requestType") serviceRequestType: String,
    ): JsonElement
}
