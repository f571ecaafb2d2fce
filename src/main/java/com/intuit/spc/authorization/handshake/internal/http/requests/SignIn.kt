/*
 * Signs a user in to the identity service with a username and password, and reports the result.
 * signInAsync starts a networking job and calls the handler on the main dispatcher before and
 * after the work. It hands the work to signIn and sends any exception to signInFailed. signIn gets
 * a client-credentials token and posts the sign-in request, using the migrated variant when a
 * migration context is given. On a successful OAuth2 code it exchanges the code for tokens, stores
 * them and records the user on the device. The evaluation header and the response's action then
 * decide between ChallengeRequired and Completed, and service errors are rethrown with localized
 * messages.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.google.gson.Gson
import com.intuit.iip.common.util.extensions.deleteDataIfNewUser
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.PasscodeProtectedApplication
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.SignInViaAccessCompletionHandler
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.awaitWithPossibleCaptcha
import com.intuit.spc.authorization.handshake.internal.http.data.ius.OAuth2CodeRequest
import com.intuit.spc.authorization.handshake.internal.http.data.ius.OAuth2Error
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.handshake.internal.http.services.AccessService
import com.intuit.spc.authorization.handshake.internal.security.addUserSignInInfoAsync
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption
import com.intuit.spc.authorization.migration.MigrationContext
import com.intuit.spc.authorization.ui.captcha.CaptchaCallingContext
import com.intuit.spc.authorization.ui.signin.model.SignInResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Returns the launched Job at once. A null handler still runs the whole sign-in, but the outcome
 * is then discarded.
 */
internal fun HttpClient.signInAsync(
    authClient: AuthorizationClient,
    username: String,
    password: String,
    migrationContext: MigrationContext?,
    signInCompletionHandler: SignInViaAccessCompletionHandler?
): Job = HttpClient.launchNetworking {
    try {
        withContext(Dispatchers.Main) {
            signInCompletionHandler?.signInStarted()
        }
        // Any Exception thrown here, including the rethrown IUSServiceException and a
        // null-client-id failure, reaches signInFailed rather than escaping the job.
        val signInResult = signIn(authClient, username, password, migrationContext)
        withContext(Dispatchers.Main) {
            when (signInResult) {
                is SignInResult.Completed -> signInCompletionHandler?.signInCompleted(signInResult)
                is SignInResult.ChallengeRequired -> signInCompletionHandler?.signInChallengeRequired(
                    signInResult
                )
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            signInCompletionHandler?.signInFailed(e)
        }
    }
}

internal suspend fun HttpClient.signIn(
    authClient: AuthorizationClient,
    username: String,
    password: String,
    migrationContext: MigrationContext?
) : SignInResult {
    // These locals are filled by the captcha callback and the success branch. If the response
    // lacks SUCCESS, the defaults yield Completed(false, scopes, null).
    var isPasswordResetRequired = false
    var authorizationCode: String? = null

    var isEvaluationRequired = false
    var additionalChallenges = mutableListOf<ChallengeOption>()

    try {
        val accessTokenResponse = requestAccessTokenWithClientCredentials()

        val identityServerAccessTokenHeaderValue = HttpClient.getAuthorizationHeaderValue(accessTokenResponse.accessToken)

        var offeringInfoJsonString: String? = Gson().toJson(authClient.offeringInfo)

        // Gson writes a null object as the text "null", so the value is cleared to send no
        // offering info at all.
        if (authClient.offeringInfo == null) {
            offeringInfoJsonString = null
        }

        val userSignInResponseCall =
            if (migrationContext != null) {
                // The migrated variant sends the same request body plus the acquisition id and
                // namespace from the migration context.
                accessService.migratedUserSignIn(
                    AccessService.SignInRequest(username, password, authClient.namespaceId, OAuth2CodeRequest(authProvider.clientId!!, authProvider.scopes)),
                    migrationContext.acquisitionId,
                    migrationContext.acquisitionNamespace,
                    identityServerAccessTokenHeaderValue,
                    offeringInfoJsonString
                )
            } else {
                accessService.signIn(
                    AccessService.SignInRequest(username, password, authClient.namespaceId, OAuth2CodeRequest(authProvider.clientId!!, authProvider.scopes)),
                    identityServerAccessTokenHeaderValue,
                    offeringInfoJsonString
                )
            }

        // The callback runs with the response and its headers. It sets isEvaluationRequired when
        // the header equals "true" in any case, and a missing header compares false. Its boolean
        // result tells whether a CAPTCHA challenge is present, and a null challenge list counts as
        // none.
        val response = userSignInResponseCall.awaitWithPossibleCaptcha(CaptchaCallingContext.SIGN_IN) { response, headers ->
            if (headers["intuit_requires_evaluation"].equals(
                    "true",
                    ignoreCase = true
                )
            ) {
                isEvaluationRequired = true
            }
            response.challenges?.any { it.type == AuthChallenge.CAPTCHA } ?: false
        }

        // Only a SUCCESS code leads to token exchange and challenge collection. Any other value
        // falls through to the Completed return with the default values.
        if (response.oAuth2CodeResponse?.error == OAuth2Error.SUCCESS) {
            isPasswordResetRequired = response.passwordResetRequired
            authorizationCode = response.oAuth2CodeResponse!!.authorizationCode

            // With a null code, token exchange and user recording are skipped, but challenges are
            // still gathered below.
            authorizationCode?.let {
                val authAndRefreshTokenResponse =
                    requestAccessTokenWithAuthorizationCode(it)
                // The new tokens are stored as unrestricted ones.
                authProvider.storeAccessAndRefreshTokens(authAndRefreshTokenResponse, isAccessTokenRestricted = false)

                // Runs only after the new tokens are stored, and receives the pseudonym from the
                // same response.
                authClient.deleteDataIfNewUser(
                    username,
                    response.oAuth2CodeResponse!!.userIdPseudonym,
                    PasscodeProtectedApplication.activityTrackerHack.activityReference.get()
                )

                val secureDataInternal = (authClient.secureDataInternal)
                secureDataInternal.addUserSignInInfoAsync(username, response.oAuth2CodeResponse!!.userIdPseudonym, null, null, null)
            }

            // The evaluation flag wins: one POST_AUTH_CHALLENGES option is returned, and any
            // challenges in the response body are ignored.
            if (isEvaluationRequired) {
                additionalChallenges.add(
                    ChallengeOption(
                        AuthChallenge.POST_AUTH_CHALLENGES,
                        true,
                        null,
                        null,
                        null,
                        0L,
                        null
                    )
                )
            } else {
                // For example, action "challenge" with challenges [A, B] gives
                // ChallengeRequired([A, B]). A null list leaves additionalChallenges empty, so
                // Completed is returned.
                if (response.action.equals("CHALLENGE", ignoreCase = true)) {
                    additionalChallenges.addAll(response.challenges ?: emptyList())
                }
            }
        }

        if (additionalChallenges.isNotEmpty()) {
            // A null scope list is passed on as an empty list, here and in the Completed result.
            return SignInResult.ChallengeRequired(additionalChallenges, authProvider.scopes ?: emptyList(), authorizationCode)
        }

        return SignInResult.Completed(isPasswordResetRequired, authProvider.scopes ?: emptyList(), authorizationCode)
    } catch(e: IUSServiceException) {
        // Sign-in failed. Create a wrapped error message.
        var errorMessage = when (e.errorType) {
            // Four error types map to localized strings, and every other type keeps the
            // exception's own message.
            IdentityServerException.IdentityServerErrorType.INVALID_USERNAME -> context.getString(R.string.invalid_username)
            IdentityServerException.IdentityServerErrorType.INVALID_PASSWORD -> context.getString(R.string.invalid_password)
            IdentityServerException.IdentityServerErrorType.ACCESS_DENIED -> context.getString(R.string.access_denied)
            IdentityServerException.IdentityServerErrorType.INVALID_CREDENTIALS -> context.getString(R.string.user_id_password_incorrect)
            else -> e.message
        }
        // This call never returns normally, because the function has no other return after the
        // catch, so the exception always propagates to signInAsync.
        e.rethrowWithMessage(errorMessage)
    }
}
