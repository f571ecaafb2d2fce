package com.intuit.compass.networking

import com.intuit.compass.Compass
import com.intuit.shared.model.CompassRequest
import com.intuit.shared.model.CompassResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service. Callers that omit topic query the "mint_compass" topic.
 */
interface CompassRestInterface {

    /**
     * Fetch compass screen.
     *
     * @param body compass request
     * @param topic compass topic
     */
    @POST("/v1/interview")
    suspend fun getCompassScreen(
        @Body body: CompassRequest,
        @Query("topic") topic: String = Compass.COMPASS_TOPIC
    ): CompassResponse?
}
