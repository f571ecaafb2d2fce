/*
 * Declares the suspending Retrofit GET to /v1/trends, which sends its six arguments as query
 * parameters.
 */
package com.lorlemex.data.trendsV2.data.repository.datasource.remote.service.rest

import com.google.gson.JsonElement
import retrofit2.http.GET
import retrofit2.http.Query

interface TrendsService {
    /**
     * The return type is nullable, so callers must handle a missing body.
     */
    @GET("/v1/trends")
    suspend fun getTrends(
        @Query("reportType") reportType: String,
        @Query("drilldownType") drillDownType: String,
        @Query("drilldownValue") drillDownValue: String,
        @Query("dateFilter") dateFilter: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): JsonElement?
}
