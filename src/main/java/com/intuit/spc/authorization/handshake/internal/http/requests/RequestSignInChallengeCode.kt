package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.services.AccessService
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken

/**
 * Asks the server to send the sign-in challenge code the token names, under the cached auth
 * context id; with [useClientCredentials] the request carries a client-credentials token. Returns
 * the minimum length of the code sent.
 */
internal suspend fun requestSignInChallengeCode(
    httpClient: HttpClient,
    challengeToken: ChallengeToken,
    useClientCredentials: Boolean
): Int = with(httpClient) {
    accessService.requestSignInChallengeCode(
        AccessService.RequestSignInChallengeCodeRequest(listOf(challengeToken)),
        authProvider.authContextId
    ).overrideAuthorization(
        if (useClientCredentials) requestAccessTokenWithClientCredentials().accessToken else null
    ).await().tokenFormat.minLength
}
