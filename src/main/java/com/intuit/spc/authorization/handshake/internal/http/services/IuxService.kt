/*
 * Declares one Retrofit POST that requests a hydration ticket for a realm. The realm ID goes in
 * the JSON body and the caller's unique identifier goes in the intuit_ivid header. The Unit result
 * means nothing is parsed from the reply body.
 */
package com.intuit.spc.authorization.handshake.internal.http.services

import com.google.gson.annotations.SerializedName
import com.intuit.spc.authorization.handshake.internal.http.AcceptedAuthChallenges
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.http.AuthorizationRequired
import com.intuit.spc.authorization.handshake.internal.http.ErrorHandlingCall
import com.intuit.spc.authorization.handshake.internal.http.RiskProfilingRequired
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The web-experience service: hands out the ticket whose cookies sign the web views in.
 */
internal interface IuxService {

    /**
     * Sent as the single JSON field realmId.
     */
    class HydrationTicketBody(
        @SerializedName("realmId")
        val realmId: String,
    )

    /**
     * CAPTCHA is the only challenge listed as accepted for this call, next to the markers that
     * require authorization and risk profiling.
     */
    @AcceptedAuthChallenges(
        authChallenges = [AuthChallenge.CAPTCHA]
    )
    @AuthorizationRequired
    @RiskProfilingRequired
    @POST("v1/hydration_ticket")
    fun hydrationTicket(
        @Body
        body: HydrationTicketBody,
        @Header("intuit_ivid")
        uniqueIdentifier: String,
    ): ErrorHandlingCall<Unit>
}
