/*
 * Declares the Retrofit endpoint that syncs the device's push token as a POST whose JSON body is a
 * SyncPushTokenRequest. The call returns no body, only success or failure through the returned
 * ErrorHandlingCall, and its annotation marks it for the HTTP layer's authorization handling.
 */
package com.intuit.spc.authorization.handshake.internal.http.services

import com.intuit.spc.authorization.handshake.internal.http.AuthorizationRequired
import com.intuit.spc.authorization.handshake.internal.http.ErrorHandlingCall
import com.intuit.spc.authorization.handshake.internal.http.data.credentials.EngagedSubjectContext
import com.intuit.spc.authorization.handshake.internal.http.data.credentials.FidoUafData
import com.intuit.spc.authorization.handshake.internal.http.data.credentials.PushData
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The credentials service: keeps the device's push token (and its FIDO registration) so sign-in
 * approvals can be pushed to it.
 */
internal interface CredentialsService {

    /**
     * The sync body sends the correlation ID, push data and subject context, while fidoUafData may
     * be null so a request can go out without any FIDO entries.
     */
    class SyncPushTokenRequest(
        val requestCorrelationId: String,
        val pushData: PushData,
        val fidoUafData: List<FidoUafData>?,
        val engagedSubjectContext: EngagedSubjectContext,
    )

    @AuthorizationRequired
    @POST("v1/push_token/sync")
    fun syncPushToken(
        @Body
        request: SyncPushTokenRequest,
    ): ErrorHandlingCall<Unit>
}
