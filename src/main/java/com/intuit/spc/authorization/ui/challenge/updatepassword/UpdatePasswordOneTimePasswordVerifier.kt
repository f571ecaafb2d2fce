/*
 * Verifies a one-time password by sending the held new password in an update-password request. The
 * code is wrapped as a challenge token whose option comes from the challenge type. The class is
 * Parcelize, so the password, flow and restriction flag are written into the parcel along with it.
 */
package com.intuit.spc.authorization.ui.challenge.updatepassword

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.http.data.UpdatePasswordFlow
import com.intuit.spc.authorization.handshake.internal.http.data.toMfaOption
import com.intuit.spc.authorization.handshake.internal.http.requests.updatePassword
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.OneTimePasswordVerifier
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.VerifyOneTimePasswordResult

import kotlinx.parcelize.Parcelize

@Parcelize
internal class UpdatePasswordOneTimePasswordVerifier(
    private val password: String,
    private val updatePasswordFlow: UpdatePasswordFlow,
    private val isTokenRestricted: Boolean
) : OneTimePasswordVerifier {
    override suspend fun verifyOneTimePassword(
        authClient: AuthorizationClient,
        oneTimePassword: String,
        challengeType: BaseMFATransaction.ChallengeType
    ): VerifyOneTimePasswordResult {
        authClient.httpClientInternal.updatePassword(
            password = password,
            updatePasswordFlow,
            ChallengeToken(
                optionChosen = challengeType.toMfaOption(),
                providedCode = oneTimePassword
            ),
            redirectUri = authClient.configurationUtilInternal.redirectUrl,
            isTokenRestricted
        )
        // Passed is returned once the request returns without throwing; this method produces no
        // other result.
        return VerifyOneTimePasswordResult.Passed
    }
}
