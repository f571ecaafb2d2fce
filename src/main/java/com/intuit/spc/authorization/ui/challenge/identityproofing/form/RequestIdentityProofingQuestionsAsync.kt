/*
 * Turns the identity proofing form's personal details into a question request sent through the
 * authorization client's internal HTTP client, returning that request's result.
 */
package com.intuit.spc.authorization.ui.challenge.identityproofing.form

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Address
import com.intuit.spc.authorization.handshake.internal.http.data.ius.UserPii
import com.intuit.spc.authorization.handshake.internal.http.requests.requestIdentityProofingQuestions

/**
 * Silences Kotlin's warning about inline functions that take no lambda parameters; the call
 * suspends, so callers must run in a coroutine.
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun requestIdentityProofingQuestionsAsync(
    authClient: AuthorizationClient,
    firstName: String,
    lastName: String,
    socialSecurityNumber: String,
    birthDate: String,
    zipCode: String,
    address1: String,
    city: String,
    state: String,
) =
    with (authClient.httpClientInternal) {
        // The zip code goes into both the UserPii and the Address; the vendor comes from the
        // client's testing configuration.
        requestIdentityProofingQuestions(
            userPii = UserPii(
                firstName,
                lastName,
                socialSecurityNumber,
                birthDate,
                zipCode
            ),
            address = Address(
                address1,
                city,
                state,
                zipCode
            ),
            testIdentityProofingVendor = authClient.testingConfiguration.identityProofingVendor
        )
    }
