package com.intuit.spc.authorization.ui.challenge.onetimepassword.sender

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.http.requests.requestConfirmationCode
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction
import com.intuit.spc.authorization.mfa.data.ConfirmationCodeEntryType
import com.intuit.spc.authorization.mfa.data.PhoneNumberConfirmationType
import com.intuit.spc.authorization.mfa.data.SMSConfirmationType
import com.intuit.spc.authorization.mfa.data.VoiceConfirmationType
import kotlinx.parcelize.Parcelize

/**
 * A [OneTimePasswordSender] used to send a confirmation code via either SMS or voice.
 *
 * @property destination A masked string representing to which phone number the confirmation code was sent (e.g. `"***3553"`).
 * @property challengeType The type of challenge being performed to verify the destination phone number, which indicates whether
 *                         a confirmation code is being sent via SMS or via voice.
 */
@Parcelize
internal class ConfirmationSender(val destination: String, val challengeType: BaseMFATransaction.ChallengeType) : OneTimePasswordSender {

    /**
     * Any challenge type other than VOICE gets an SMS entry type. If the code request throws, no
     * entry type is built and the exception reaches the caller.
     */
    override suspend fun sendOneTimePassword(authClient: AuthorizationClient): SendOneTimePasswordResult {
        // Extract the HTTP client from the authorization client
        val httpClient = authClient.httpClientInternal

        // Request the one-time password from the server, which has it sent to the destination phone number
        val length = httpClient.requestConfirmationCode(challengeType)

        // Build the corresponding confirmation code entry type
        val confirmationType: PhoneNumberConfirmationType =
            if (challengeType == BaseMFATransaction.ChallengeType.VOICE) VoiceConfirmationType()
            else SMSConfirmationType()

        // Set the masked destination shown to the user
        confirmationType.maskedDestination = destination

        // Indicate that the one-time password will be `length` digits long
        confirmationType.confirmationCodeLength = length

        // The same length is stored on the entry type and also returned separately, so callers can
        // read it from either.
        return SendOneTimePasswordResult(confirmationType as ConfirmationCodeEntryType, length)
    }

}
