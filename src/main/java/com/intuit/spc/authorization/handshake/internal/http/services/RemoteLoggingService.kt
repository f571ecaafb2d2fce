/*
 * Declares the Retrofit POST that uploads a batch of metrics events. The caller passes an
 * already-built RequestBody and the complete Authorization header value, since neither is produced
 * here.
 */
package com.intuit.spc.authorization.handshake.internal.http.services

import com.intuit.spc.authorization.handshake.internal.http.ErrorHandlingCall
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The remote logging service: receives the gzipped batches of sign-in metrics events.
 */
internal interface RemoteLoggingService {

    /**
     * The fixed header only labels the body, and nothing here compresses it, so the RequestBody
     * passed in must already be gzipped.
     */
    @Headers("Content-Encoding: gzip")
    @POST("v1/auth_metrics")
    fun sendAuthMetrics(
        @Body
        events: RequestBody,
        @Header("Authorization")
        authorizationHeader: String,
    ): ErrorHandlingCall<Unit>
}
