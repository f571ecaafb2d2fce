package com.intuit.iip.remotesignin.service

import com.intuit.spc.authorization.handshake.internal.http.HttpClient

/**
 * Approves the sign-in waiting under [pollingReference].
 */
internal suspend fun approveRemoteSignIn(httpClient: HttpClient, pollingReference: String) {
    httpClient.remoteSignInService.approveRemoteSignIn(pollingReference).await()
}

/**
 * Denies the sign-in waiting under [pollingReference].
 */
internal suspend fun denyRemoteSignIn(httpClient: HttpClient, pollingReference: String) {
    httpClient.remoteSignInService.denyRemoteSignIn(pollingReference).await()
}
