/*
 * Checks a one-time password entered during a sign-in challenge by sending it, with the challenge
 * type as the MFA option, to the server, and returns the server's result unchanged on success. Any
 * exception is turned into a VerifyOneTimePasswordException that carries a localized title, a
 * message and a next action, with the original exception kept as its cause. The message is chosen
 * first, then the title, then the next action, and specific server error codes can override the
 * action picked earlier.
 */
package com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerError
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.data.toMfaOption
import com.intuit.spc.authorization.handshake.internal.http.requests.VerifySignInChallengeCodeException
import com.intuit.spc.authorization.handshake.internal.http.requests.verifySignInChallengeCode
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction

import kotlinx.parcelize.Parcelize

@Parcelize
internal class SignInChallengeCodeVerifier(val useClientCredentials: Boolean) : OneTimePasswordVerifier {
    override suspend fun verifyOneTimePassword(
        authClient: AuthorizationClient,
        oneTimePassword: String,
        challengeType: BaseMFATransaction.ChallengeType
    ): VerifyOneTimePasswordResult {
        try {
            return authClient.httpClientInternal.verifySignInChallengeCode(
                challengeToken = ChallengeToken(
                    challengeType.toMfaOption(),
                    oneTimePassword
                ),
                useClientCredentials = useClientCredentials
            )
        } catch (e: Exception) {
            // A null or empty exception message falls back to the localized default_error text.
            var errorMessage = (e.message?.takeIf { it.isNotEmpty() }) ?: authClient.contextInternal.getString(R.string.default_error)

            // Only SMS and SMS_OOW challenges with an INVALID_CONFIRMATION_ID identity error get
            // the SMS-specific failure text, and it replaces the server message.
            if (challengeType == BaseMFATransaction.ChallengeType.SMS ||
                challengeType == BaseMFATransaction.ChallengeType.SMS_OOW) {
                if (e is IdentityServerException) {
                    if (e.identityServerErrorType == IdentityServerException.IdentityServerErrorType.INVALID_CONFIRMATION_ID) {
                        errorMessage = authClient.contextInternal.getString(R.string.SMS_confirmation_code_entry_failure_dialog_message_text)
                    }
                }
            }

            var titleResId = R.string.mfa_error_alert_dialog_title
            var nextAction = VerifyOneTimePasswordErrorAction.NONE

            // When the exception reports isCodeValid, the user is told to sign in again, so a
            // message "X" becomes "X" followed by a space and the generic_sign_in_again text.
            if (e is VerifySignInChallengeCodeException && e.isCodeValid) {
                titleResId = R.string.sorry_unexpected_error_occurred
                errorMessage += " ${authClient.contextInternal.getString(R.string.generic_sign_in_again)}"
                nextAction = VerifyOneTimePasswordErrorAction.SIGN_IN_AGAIN
            } else if (e is IdentityServerException || e is AuthorizationServerException) {
                titleResId= R.string.mfa_confirmation_code_entry_failure_dialog_title_text
            }

            // Server errors decide whether the user goes back to the options list or signs in again
            nextAction = if (e is IdentityServerException) {
                // Unlisted identity error types fall to else and keep the action chosen above,
                // which is NONE unless the isCodeValid branch set SIGN_IN_AGAIN.
                when (e.identityServerErrorType) {
                    IdentityServerException.IdentityServerErrorType.SERVICE_INTERNAL_ERROR,
                    IdentityServerException.IdentityServerErrorType.MAX_LIMIT_EXCEEDED,
                    IdentityServerException.IdentityServerErrorType.NOT_SUPPORTED_PHONE,
                    IdentityServerException.IdentityServerErrorType.IDP_USER_DENIED -> {
                        VerifyOneTimePasswordErrorAction.RETURN_TO_CHALLENGE_OPTIONS_LIST
                    }

                    IdentityServerException.IdentityServerErrorType.ACCESS_DENIED -> {
                        VerifyOneTimePasswordErrorAction.SIGN_IN_AGAIN
                    }

                    else -> {
                        nextAction
                    }
                }
            } else if (e is AuthorizationServerException) {
                // Only TEMPORARILY_UNAVAILABLE and INVALID_TOKEN change the action, and every
                // other authorization error keeps the earlier one.
                when (e.serverError) {
                    AuthorizationServerError.TEMPORARILY_UNAVAILABLE -> {
                        VerifyOneTimePasswordErrorAction.RETURN_TO_CHALLENGE_OPTIONS_LIST
                    }

                    AuthorizationServerError.INVALID_TOKEN -> {
                        VerifyOneTimePasswordErrorAction.SIGN_IN_AGAIN
                    }

                    else -> {
                        nextAction
                    }
                }
            } else {
                nextAction
            }

            // The catch block always ends by throwing, so callers see either the server result or
            // this exception, never a silent failure.
            throw VerifyOneTimePasswordException(
                errorTitle = authClient.contextInternal.getString(titleResId),
                errorMessage = errorMessage,
                nextAction = nextAction,
                cause = e
            )
        }
    }
}
