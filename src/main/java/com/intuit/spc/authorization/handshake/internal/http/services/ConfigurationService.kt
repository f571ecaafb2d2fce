package com.intuit.spc.authorization.handshake.internal.http.services

import com.google.gson.JsonObject
import com.intuit.spc.authorization.handshake.internal.http.ErrorHandlingCall
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * The configuration service: serves the sign-in library's remote configuration file, answering
 * "not modified" while the entity tag it was given still matches.
 */
internal interface ConfigurationService {

    @GET("{fileName}")
    fun retrieveConfiguration(
        @Path("fileName")
        fileName: String,
        @Header("If-None-Match")
        eTag: String,
    ): ErrorHandlingCall<JsonObject>
}
