/*
 * Gets a client-credentials access token and sends it as a Bearer header, together with
 * authContextId, to fetch the account list.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.data.ius.UserExtInfo

internal suspend fun HttpClient.selectAccounts(): List<UserExtInfo> {
    // Ensure that an access token is loaded
    val accessToken = requestAccessTokenWithClientCredentials().accessToken

    // The !! throws if authContextId is null, and a null list becomes an empty list.
    return accountsService
            .selectAccountsWithAuthenticationContext("Bearer $accessToken",
                    authProvider.authContextId!!).await().userExtInfoList ?: emptyList()
}
