package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.CheckAccountMigratedCompletionHandler
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.awaitWithPossibleCaptcha
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import com.intuit.spc.authorization.ui.captcha.CaptchaCallingContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Asynchronously checks if an account is migrated.
 *
 * @receiver                      the httpClient containing state
 * @param username                the username of the account to check if migrated
 * @param onComplete              the handler to receive completion
 *
 * @return a job representing the asynchronous request
 */
internal fun HttpClient.checkAccountMigratedAsync(
    username: String,
    onComplete: CheckAccountMigratedCompletionHandler
): Job {
    // Both outcomes reach onComplete on the main thread, so the handler may update UI directly.
    return HttpClient.launchNetworking {
        try {
            // A client-credentials token is fetched first, because the preferred sign-in lookup
            // needs an authorization header.
            val accessToken = requestAccessTokenWithClientCredentials()
            val isIntuitUser = checkAccountMigrated(username, accessToken.accessToken)
            withContext(Dispatchers.Main) { onComplete.accountMigrated(isIntuitUser) }
        } catch (e: Exception) {
            // A failure in either the token request or the lookup lands here and is reported
            // through checkAccountMigratedFailed.
            withContext(Dispatchers.Main) { onComplete.checkAccountMigratedFailed(e) }
        }
    }
}

/**
 * Checks if an account is an Intuit account by calling the preferred sign in endpoint.
 */
internal suspend fun HttpClient.checkAccountMigrated(username: String, accessToken: String): Boolean {
    // The Android TSheets offering is sent as the shared TSheets offering
    val offering = if (authProvider.offeringId.equals("Intuit.qbshared.tsheets.android", ignoreCase = true)) {
        "Intuit.qbshared.tsheets"
    } else {
        // The match above ignores case; every other offering id is sent unchanged.
        authProvider.offeringId
    }
    // This may wait on a captcha, tagged with the CHECK_ACCOUNT_MIGRATED context.
    val response =
        accountsService.preferredSignIn(
            AccountsService.PreferredSignInRequest(username),
            HttpClient.getAuthorizationHeaderValue(accessToken),
            offering
        ).awaitWithPossibleCaptcha(CaptchaCallingContext.CHECK_ACCOUNT_MIGRATED)
    return response.isIntuitAccount
}
