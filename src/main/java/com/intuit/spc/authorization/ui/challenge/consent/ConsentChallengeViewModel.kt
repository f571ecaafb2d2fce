/*
 * Drives the consent screen. Agreeing turns off interaction and sends the collect-consent call
 * through apiCall with its success and failure metric names. Declining only fires declined and
 * makes no request.
 */
package com.intuit.spc.authorization.ui.challenge.consent

import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.requests.ConsentType
import com.intuit.spc.authorization.ui.challenge.BaseChallengeViewModel

/**
 * The consent challenge: agreeing records the consent on the server, declining ends the challenge.
 */
internal class ConsentChallengeViewModel(
    val httpClient: HttpClient,
    val consentType: ConsentType,
    val sendPostAuthChallengesHeader: Boolean,
    metricsContext: MetricsContext
) : BaseChallengeViewModel(metricsContext) {

    /** The consent was recorded. */
    val consented = LiveEvent<Unit>()

    /** The user declined. */
    val declined = LiveEvent<Unit>()

    fun agree() {
        // Turned off before the call is built, so the screen stops taking input while the request
        // is outstanding.
        isInteractionEnabled.value = false
        apiCall(
            MetricsEventName.COLLECT_CONSENT_SUCCESS,
            MetricsEventName.COLLECT_CONSENT_FAILURE,
            callCollectConsentApi()
        )
    }

    fun decline() {
        declined.value = Unit
    }
}
