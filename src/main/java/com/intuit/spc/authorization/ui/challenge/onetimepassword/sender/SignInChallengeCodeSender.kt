package com.intuit.spc.authorization.ui.challenge.onetimepassword.sender

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.http.data.toMfaOption
import com.intuit.spc.authorization.handshake.internal.http.requests.requestSignInChallengeCode
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken
import com.intuit.spc.authorization.mfa.data.ConfirmationCodeEntryType
import com.intuit.spc.authorization.mfa.data.ConfirmationType
import kotlinx.parcelize.Parcelize

/**
 * A [OneTimePasswordSender] used to send a sign in challenge code to continue the sign in process
 *
 * @property confirmationCodeEntryType General type of entry the OTP credential will use to send the OTP
 * @property challengeTokenValue Token value of the challenge token created during sign in
 */
@Parcelize
internal class SignInChallengeCodeSender(
    val confirmationCodeEntryType: ConfirmationCodeEntryType,
    val challengeTokenValue: String?,
    val useClientCredentials: Boolean
) : OneTimePasswordSender {

    /**
     * The entry type must also be a ConfirmationType, or the cast below throws before any request
     * is sent. A null token value is passed through unchanged.
     */
    override suspend fun sendOneTimePassword(authClient: AuthorizationClient): SendOneTimePasswordResult {
        val httpClient = authClient.httpClientInternal
        // Build challenge token in order to send an OTP
        val token = ChallengeToken((confirmationCodeEntryType as ConfirmationType).toMfaOption(), challengeTokenValue)

        val length = requestSignInChallengeCode(httpClient, token, useClientCredentials)

        // The caller's entry type is returned as-is; the length is only returned alongside it, not
        // stored on it.
        return SendOneTimePasswordResult(confirmationCodeEntryType, length)
    }

}
