/*
 * Retrofit declaration of the subscriptions GET endpoint, which returns raw JSON that may be null.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository.service

import com.google.gson.JsonElement
import retrofit2.http.GET

interface SubscriptionsService {
    @GET("/v2/payer/subscription")
    suspend fun getSubscriptions(): JsonElement?
}
