/*
 * Verifies a user-entered one-time password by handing it and the challenge type to the
 * confirmation-code verification request over the authorization client's internal HTTP client.
 */
package com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.http.requests.verifyConfirmationCode
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction
import kotlinx.parcelize.Parcelize

/**
 * A [OneTimePasswordVerifier] used to verify the one-time password for a particular confirmation code entry.
 */
@Parcelize
internal class ConfirmationVerifier : OneTimePasswordVerifier {

    override suspend fun verifyOneTimePassword(authClient: AuthorizationClient, oneTimePassword: String, challengeType: BaseMFATransaction.ChallengeType): VerifyOneTimePasswordResult {

        val httpClient = authClient.httpClientInternal
        // No return value is checked, so the method reports Passed whenever this call completes
        // without throwing.
        verifyConfirmationCode(httpClient, oneTimePassword, challengeType)

        return VerifyOneTimePasswordResult.Passed

    }

}
