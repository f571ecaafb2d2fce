/*
 * Verifies a sign-in one-time-password challenge token with the access service. It then either
 * finishes sign-in by exchanging an authorization code for tokens, or keeps the returned auth
 * context id for a later step. Request errors get localized messages by error type. Any failure
 * after the request is wrapped in VerifySignInChallengeCodeException.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.data.ius.OAuth2CodeRequest
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.handshake.internal.http.services.AccessService
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.VerifyOneTimePasswordResult
import okhttp3.Headers

internal suspend fun HttpClient.verifySignInChallengeCode(
    challengeToken: ChallengeToken,
    useClientCredentials: Boolean
): VerifyOneTimePasswordResult {
    // The await header callback sets this, and a missing header leaves it false. The flag picks
    // RequiresEvaluation and is stored with the tokens.
    var requiresEvaluation = false
    val response = try {
        accessService.verifySignInChallengeCode(
            AccessService.VerifySignInChallengeCodeRequest(
                listOf(challengeToken),
                OAuth2CodeRequest(authProvider.clientId!!, authProvider.scopes)
            ),
            // Pass the cached auth context id (if any) for this request.
            authProvider.authContextId
        ).overrideAuthorization(
            if (useClientCredentials)
                requestAccessTokenWithClientCredentials().accessToken
            else null
        ).await { headers: Headers ->
            if (headers["intuit_requires_evaluation"].equals("true", ignoreCase = true)) {
                requiresEvaluation = true
            }
        }
    } catch (exceptionWrapper: IUSServiceException) {
        // Since response needs a value, this call cannot return normally. INVALID_CREDENTIALS and
        // USER_NOT_FOUND get the password message, and the identity-data errors get the
        // carrier-mismatch message.
        exceptionWrapper.rethrowWithMessage(
            when (exceptionWrapper.errorType) {
                IdentityServerException.IdentityServerErrorType.SERVICE_INTERNAL_ERROR ->
                    context.getString(R.string.mfa_sms_oow_device_identity_data_failure)
                IdentityServerException.IdentityServerErrorType.IDP_USER_DENIED,
                IdentityServerException.IdentityServerErrorType.IDP_MAX_LIMIT_EXCEEDED,
                IdentityServerException.IdentityServerErrorType.IDP_USER_NOT_FOUND,
                IdentityServerException.IdentityServerErrorType.INVALID_FULLNAME,
                IdentityServerException.IdentityServerErrorType.INVALID_SSN ->
                    context.getString(R.string.mfa_sms_oow_carrier_data_mismatched)
                IdentityServerException.IdentityServerErrorType.INVALID_CREDENTIALS,
                IdentityServerException.IdentityServerErrorType.USER_NOT_FOUND -> context.getString(R.string.welcome_back_error_password_message)
                else -> exceptionWrapper.message
            }
        )
    }

    try {
        // An authorization code completes the sign-in; otherwise keep the returned auth context id.
        val authCode = response.oAuth2CodeResponse?.authorizationCode
        if (authCode != null) {
            // A code means sign-in is complete, so the cached id is cleared and later calls send
            // none.
            authProvider.authContextId = null
            val token = requestAccessTokenWithAuthorizationCode(authCode)
            authProvider.storeAccessAndRefreshTokens(
                token,
                requiresEvaluation
            )
        } else {
            // With no code, the returned id replaces the cached one and is sent on the next call.
            authProvider.authContextId = response.authContextId
        }

        return if (requiresEvaluation) {
            VerifyOneTimePasswordResult.RequiresEvaluation
        } else {
            VerifyOneTimePasswordResult.Passed
        }
    } catch (e: Exception) {
        // This covers every exception from the exchange or storage, not only service errors, and
        // keeps the original as the cause.
        throw VerifySignInChallengeCodeException(e.message, true, e)
    }
}
