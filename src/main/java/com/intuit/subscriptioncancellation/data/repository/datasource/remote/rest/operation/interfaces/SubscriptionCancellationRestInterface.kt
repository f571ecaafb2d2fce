/*
 * Retrofit interface that adds the cancel endpoints to the shared biller calls. POST and PATCH hit
 * the same path and differ only in HTTP method.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.interfaces

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.interfaces.BaseBillersRestInterface
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit generates the implementation at runtime, and these suspend calls return parsed JSON.
 */
interface SubscriptionCancellationRestInterface: BaseBillersRestInterface {

    /**
     * The leading slash resolves this path against the host root of the base URL, and billerId is
     * substituted into the path.
     */
    @POST("/v1/billers/{billerId}/cancel")
    suspend fun cancel(@Body requestBody: JsonObject, @Path("billerId") billerId: Long): JsonElement

    /**
     * This is the same URL as cancel, sent as PATCH.
     */
    @PATCH("/v1/billers/{billerId}/cancel")
    suspend fun updateAdditionalBillerDataForCancellation(@Body requestBody: JsonObject, @Path("billerId") billerId: Long): JsonElement
}
