/*
 * Supplies sample ChallengeOption values for an SMS one-time code, an SMS out-of-band challenge
 * and identity proofing. Each property is a getter, so every read builds a fresh object instead of
 * returning a shared one.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.dataobjects

import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge

class ChallengeOptionMock {
    companion object {
        /**
         * Only this sample sets the masked third argument; the out-of-band and identity-proofing
         * samples pass null there.
         */
        val mockSmsOtpChallenge: ChallengeOption get() {
            return ChallengeOption(
                AuthChallenge.SMS_OTP,
                false,
                "****123",
                null,
                ChallengeOption.TokenFormat("numeric", 6, 6)
            )
        }

        val mockSmsOowChallenge: ChallengeOption get() {
            return ChallengeOption(
                AuthChallenge.SMS_OOW,
                false,
                null,
                null,
                ChallengeOption.TokenFormat("numeric", 6, 6)
            )
        }

        val mockIdpChallenge: ChallengeOption get() {
            return ChallengeOption(
                AuthChallenge.IDENTITY_PROOFING,
                false,
                null,
                "USA"
            )
        }
    }
}
