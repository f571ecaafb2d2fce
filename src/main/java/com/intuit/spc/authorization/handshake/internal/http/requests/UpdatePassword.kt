/*
 * Resets the user's password through the accounts service, exchanges the returned authorization
 * code for access and refresh tokens, and stores them with the auth provider. The three steps run
 * in order inside one try block, so a failure in any of them stops the rest. Identity-server
 * errors for an invalid password, or for a password that contains the username, are rethrown with
 * localized messages; all other errors keep their own message.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.data.UpdatePasswordFlow
import com.intuit.spc.authorization.handshake.internal.http.data.ius.OAuth2CodeRequest
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken

/**
 * HTTP request to update the user password and store the resulting access and refresh tokens.
 *
 * @param password The new user password
 * @param challengeToken The challenge token of the challenge that required the password update
 */
internal suspend fun HttpClient.updatePassword(
    password: String,
    flow: UpdatePasswordFlow,
    challengeToken: ChallengeToken?,
    redirectUri: String,
    isAccessTokenRestricted: Boolean
) {
    try {
        // clientId must be set, because the !! throws when it is null, and that exception is not
        // caught below. Only the SIGN_IN flow sends the header that accepts post-auth challenges;
        // other flows pass null.
        val oauth2CodeResponse = accountsService.resetPassword(
            request = AccountsService.ResetPasswordRequest(
                password = password,
                oAuth2CodeRequest = OAuth2CodeRequest(authProvider.clientId!!, authProvider.scopes),
                flow = flow.value,
                challengeToken = challengeToken
            ),
            acceptAuthChallengeHeader = if (flow == UpdatePasswordFlow.SIGN_IN) "post_auth_challenges" else null
        ).await()
            .oAuth2CodeResponse

        // A missing authorization code is passed on as an empty string, so the token exchange is
        // left to reject it.
        val accessAndRefreshTokenResponse = requestAccessTokenWithAuthorizationCode(
            authorizationCode = oauth2CodeResponse.authorizationCode ?: "",
            redirectUri = redirectUri
        )

        authProvider.storeAccessAndRefreshTokens(
            accessAndRefreshTokenResponse = accessAndRefreshTokenResponse,
            isAccessTokenRestricted = isAccessTokenRestricted
        )
    } catch (e: IUSServiceException) {
        // Only these two error types get a localized string; any other type keeps the service
        // exception's message.
        val message = when (e.errorType) {
            IdentityServerException.IdentityServerErrorType.INVALID_PASSWORD -> context.getString(R.string.update_password_invalid_password)
            IdentityServerException.IdentityServerErrorType.USERNAME_IN_PASSWORD -> context.getString(R.string.update_password_username_in_password)
            else -> e.message
        }
        // Throws the result of rethrowWithMessage, so the caller receives the service exception
        // with the chosen message.
        throw e.rethrowWithMessage(message)
    }
}
