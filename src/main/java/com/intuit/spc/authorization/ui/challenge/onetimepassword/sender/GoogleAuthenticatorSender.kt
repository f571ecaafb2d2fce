package com.intuit.spc.authorization.ui.challenge.onetimepassword.sender

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.mfa.data.GoogleAuthenticatorConfirmationType
import kotlinx.parcelize.Parcelize

/**
 * A [OneTimePasswordSender] for authenticator-app codes: the app makes the code, so nothing is
 * sent; the result carries the app's code length.
 */
@Parcelize
internal class GoogleAuthenticatorSender(
    val confirmationType: GoogleAuthenticatorConfirmationType
) : OneTimePasswordSender {
    override suspend fun sendOneTimePassword(authClient: AuthorizationClient): SendOneTimePasswordResult =
        SendOneTimePasswordResult(confirmationType, confirmationType.confirmationCodeLength)
}
