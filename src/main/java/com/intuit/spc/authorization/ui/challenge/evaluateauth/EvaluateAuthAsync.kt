/*
 * Fetches an access token, then sends an evaluate-auth request with it and returns that request's
 * result. The useClientCredentials flag picks where the token comes from: either a
 * client-credentials token request, or the client's stored secure data after an authorization
 * check.
 */
package com.intuit.spc.authorization.ui.challenge.evaluateauth

import com.intuit.iip.common.util.extensions.checkAuthorizationInternal
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Policy
import com.intuit.spc.authorization.handshake.internal.http.requests.EvaluateAuthResult
import com.intuit.spc.authorization.handshake.internal.http.requests.evaluateAuth
import com.intuit.spc.authorization.handshake.internal.http.requests.requestAccessTokenWithClientCredentials

internal suspend fun evaluateAuthAsync(
    authClient: AuthorizationClient,
    targetAal: Int?,
    policies: List<Policy>?,
    redirectUrl: String,
    forceRestrictedModeWhenChallengePresent : Boolean,
    useClientCredentials: Boolean
): EvaluateAuthResult {
    val httpClient = authClient.httpClientInternal

    // The client-credentials branch skips the authorization check. The other branch runs the check
    // first and then reads the stored access token inside a blocking transaction on the secure
    // data.
    val accessToken = if (useClientCredentials) {
        val httpClient = authClient.httpClientInternal
        httpClient.requestAccessTokenWithClientCredentials().accessToken
    } else {
        (authClient as AuthorizationClientInternal).checkAuthorizationInternal()
        authClient.secureDataInternal.transactionBlocking { accessToken }
    }

    // The target AAL, the policies and the restricted-mode flag are passed through unchanged, with
    // only the token added.
    return httpClient.evaluateAuth(
        targetAal,
        policies,
        redirectUrl,
        forceRestrictedModeWhenChallengePresent,
        accessToken
    )
}
