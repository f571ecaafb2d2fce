package com.intuit.spc.authorization.mfa.data

import android.content.Context
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption

/**
 * The confirmation type the challenge screens offer for one of the identity server's challenge
 * options: account recovery for AR_OOW_KBA, the authenticator app's code for TIME_BASED_OTP, and
 * for the other types what [MFADataHelper] makes of them; null for a type no screen offers.
 */
fun getSingleConfirmationTypeFromChallengeOption(challengeOption: ChallengeOption, context: Context?): ConfirmationType? =
    when (challengeOption.type) {
        AuthChallenge.AR_OOW_KBA -> AccountRecoveryConfirmationType()
        // Like TOTP, the option must carry a token format; its minimum length is the code length.
        AuthChallenge.TIME_BASED_OTP -> GoogleAuthenticatorConfirmationType(challengeOption.tokenFormat!!.minLength, context)
        else -> MFADataHelper.getSingleConfirmationTypeFromChallengeOption(challengeOption, context)
    }

/** The confirmation types of [challengeOptions], in order, leaving out the options no screen offers. */
fun getConfirmationTypesFromChallengeOptions(challengeOptions: List<ChallengeOption>, context: Context?): List<ConfirmationType> =
    challengeOptions.mapNotNull { getSingleConfirmationTypeFromChallengeOption(it, context) }
