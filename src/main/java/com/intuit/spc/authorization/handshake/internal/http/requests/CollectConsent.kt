/*
 * Sends one user consent choice to the accounts service. The async variant runs it in a networking
 * coroutine without the post-auth header and only logs failures, so its caller never sees them.
 * The suspend variant lets exceptions reach its caller.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.data.ius.UserConsent
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService

import kotlinx.coroutines.Job

internal fun HttpClient.collectConsentAsync(
    consentType: ConsentType,
    region: String,
    isConsented: Boolean,
): Job = HttpClient.launchNetworking {
    try {
        // False here means the post_auth_challenges header is never sent on this path.
        collectConsent(consentType, region, isConsented, false)
    } catch (e: Exception) {
        Logger.getInstance().log(e)
    }
}

internal suspend fun HttpClient.collectConsent(
    consentType: ConsentType,
    region: String,
    isConsented: Boolean,
    sendPostAuthChallengesHeader: Boolean,
) {
    // The request wraps a single UserConsent whose version is "1.0" only for INTUIT_BRANDING and
    // null otherwise; the header argument is "post_auth_challenges" when the flag is true and null
    // when false.
    accountsService.collectConsent(
        AccountsService.CollectConsentRequest(
            listOf(
                UserConsent(
                    consentType.raw,
                    region,
                    isConsented,
                    if (consentType == ConsentType.INTUIT_BRANDING) "1.0" else null
                )
            )
        ),
        sendPostAuthChallengesHeader.takeIf { it }?.let { "post_auth_challenges" }
    ).await()
}
