/*
 * Returns a suspend action that posts the consent with the default locale's country, then sets
 * consented only after the request returns without throwing.
 */
package com.intuit.spc.authorization.ui.challenge.consent

import com.intuit.spc.authorization.handshake.internal.http.requests.collectConsent
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun ConsentChallengeViewModel.callCollectConsentApi(): suspend () -> Unit = {
    httpClient.collectConsent(consentType, Locale.getDefault().country, true, sendPostAuthChallengesHeader)

    // Results are published on the main thread
    withContext(Dispatchers.Main) {
        consented.value = Unit
    }
}
