/*
 * Retrofit contract for the interview endpoint: every method POSTs to the same path and differs
 * only by body type and query parameters. Service turns it into a client, and FuegoAPIServices
 * supplies the fixed cursor values, such as share-card-view, plus the caller's outcome for
 * refer-a-friend.
 */
package com.lorlemex.fuego.service

import com.google.gson.JsonObject
import com.lorlemex.fuego.feature.feedback.FeedbackRequest
import com.lorlemex.fuego.feature.raf.ReferFriendRequest
import com.lorlemex.fuego.service.model.Request
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface InterviewService {
    @POST("/v1/interview")
    fun getTopic(@Body body: Request, @Query("topic") topic: String): Call<JsonObject?>?

    @POST("/v1/interview")
    fun updateSurvey(
            @Body body: FeedbackRequest,
            @Query("topic") topic: String,
            @Query("cursor") name: String
    ): Call<JsonObject?>?

    @POST("/v1/interview")
    fun updateRaf(
            @Body body: ReferFriendRequest,
            @Query("topic") topic: String,
            @Query("cursor") name: String,
            @Query("outcome") outcome: String
    ): Call<JsonObject?>?
}
