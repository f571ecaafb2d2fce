package com.lorlemex.sweepstakes.data.datalayer.service

import com.google.gson.JsonElement
import retrofit2.http.GET

/**
 * Returns untyped, nullable JsonElement, so no response model is bound at this layer.
 */
interface SweepstakesService {

    /**
     * This method fetches the core detailed data about a sweepstakes*/
    @GET("/v1/user/sweepstakes")
    suspend fun getSweepstakes(): JsonElement?

    /**
     * This method fetches the sweepstakes amount*/
    @GET("/v1/user/sweepstakes/amount")
    suspend fun getSweepstakesAmount(): JsonElement?

}
