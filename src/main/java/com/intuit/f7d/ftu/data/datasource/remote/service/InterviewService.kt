/*
 * Retrofit interface for the interview endpoint: both methods POST an FTURequest to /v1/interview
 * with topic=ftu by default and return raw JSON, and only updateFTU adds a cursor.
 */
package com.intuit.f7d.ftu.data.datasource.remote.service

import com.google.gson.JsonObject
import com.intuit.f7d.ftu.data.model.FTURequest

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface InterviewService {
    @POST("/v1/interview")
    suspend fun getFTUTopic(
        @Body body: FTURequest,
        @Query("topic") topic: String = "ftu"
    ): JsonObject

    @POST("/v1/interview")
    suspend fun updateFTU(
        @Body body: FTURequest,
        @Query("topic") topic: String = "ftu",
        @Query("cursor") cursor: String
    ): JsonObject
}
