/*
 * Declares Retrofit suspend calls that POST an optional JSON body to the interview endpoint and
 * hand back the raw JSON reply for the caller to parse.
 */
package com.intuit.beyond.library.qlmortgage.common.interfaces

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** Interface for Service call definitions for the remote call
 *
 */

interface QLMortgageRestAPIInterface {

    /**
     * Topic is always sent, while outcome and the cursor (bound from parameter name) are left out
     * of the query when null.
     */
    @POST("/v1/interview")
    suspend fun getQuickenLoansScreen(
        @Body body: JsonObject?,
        @Query("topic") topic: String,
        @Query("outcome") outcome: String?,
        @Query("cursor") name: String?
    ): JsonElement


    /**
     * Hits the same path as the call above and sends only the topic query, with no outcome or
     * cursor.
     */
    @POST("/v1/interview")
    suspend fun getQuickenLoansLandingScreen(
        @Body body: JsonObject?,
        @Query("topic") topic: String
    ): JsonElement

}
