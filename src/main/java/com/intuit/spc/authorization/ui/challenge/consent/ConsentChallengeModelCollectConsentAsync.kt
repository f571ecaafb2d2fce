package com.intuit.spc.authorization.ui.challenge.consent

import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.requests.ConsentType
import com.intuit.spc.authorization.handshake.internal.http.requests.collectConsent
import java.util.Locale

/**
 * Collect specific consent flags using suspend functions.
 *
 * @param httpClient the client used to send the consent request
 * @param consentType the [ConsentType] to collect
 */
@Throws(Exception::class)
internal suspend fun ConsentChallengeModel.collectConsentAsync(httpClient: HttpClient, consentType: ConsentType, sendPostAuthChallengesHeader: Boolean) {
    // Country comes from the device default locale at each call, so a locale change between calls
    // changes what is sent.
    httpClient.collectConsent(consentType, Locale.getDefault().country, true, sendPostAuthChallengesHeader)
}
