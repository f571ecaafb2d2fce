/*
 * Asks the accounts service to validate one email address and returns the first entry of the
 * result list. It uses the given token, or fetches one with client credentials when none is
 * passed.
 */
@file:JvmName("ValidateEmail")

package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService

internal suspend fun HttpClient.validateEmail(emailAddress: String, accessToken: String? = null): AccountsService.ValidateEmailResult {
    val result = accountsService.validateEmail(
        AccountsService.ValidateEmailRequest(emailAddress),
        "Bearer ${accessToken ?: requestAccessTokenWithClientCredentials().accessToken}"
    ).await()

    // first() throws NoSuchElementException if the service returns an empty list.
    return result.validateEmailResultList.first()
}
