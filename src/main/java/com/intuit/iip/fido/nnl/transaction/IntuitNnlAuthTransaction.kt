/*
 * Runs the two-step FIDO UAF authentication exchange for one user pseudonym and authenticator
 * type. init gets a client-credentials access token, keeps it in a field and sends the first
 * message with the policy for the authenticator type. finish sends the second message with that
 * same token, so init must run first on the same instance. When finish's response carries an
 * authorization code, the code is exchanged for tokens, the tokens are stored on the authorization
 * client and the returned pseudonym is saved in secure data. Either way, the server's message is
 * returned.
 */
package com.intuit.iip.fido.nnl.transaction

import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.http.awaitWithPossibleCaptcha
import com.intuit.spc.authorization.handshake.internal.http.data.ius.OAuth2CodeRequest
import com.intuit.spc.authorization.handshake.internal.http.requests.requestAccessTokenWithAuthorizationCode
import com.intuit.spc.authorization.handshake.internal.http.services.AccessService
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.intuit.spc.authorization.ui.captcha.CaptchaCallingContext

/**
 * Implementation of [com.intuit.iip.fido.nnl.transaction.INnlInitFinishTransaction].
 * Provides the ability to interact with NNL auth APIs.
 */
internal class IntuitNnlAuthTransaction(
    /**
     * Primary authClient instance.
     * Used for exchanging the authorization code and storing the resulting tokens.
     */
    private val authClient: AuthorizationClient,
    /**
     * @see [com.intuit.spc.authorization.handshake.internal.http.services.AccessService]
     */
    private val accessService: AccessService,
    /**
     * @see [com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService]
     */
    private val authorizationService: AuthorizationService,
    private val clientAuthorization: String,
    private val clientId: String,
    private val realmId: String?,
    private val userContextRealmId: String?,
    private val fidoAuthenticatorType: FidoAuthenticatorType,
    private val userIdPseudonym: String,
) : INnlInitFinishTransaction {

    // Used by init() and finish()
    private var accessToken: String? = null

    override suspend fun init(message: String): String? {
        // Each init call replaces the stored token, and finish later reads it for its Bearer
        // header.
        accessToken =
            authorizationService.requestAccessTokenWithClientCredentials(clientAuthorization)
                .await().accessToken

        // The request has the same shape as in finish: a code request with no redirect URI, plus
        // the policy derived from the authenticator type.
        val response = accessService.uafAuthInit(
            AccessService.UafAuthRequest(
                userIdPseudonym = userIdPseudonym,
                oAuth2CodeRequest = OAuth2CodeRequest(
                    clientId = clientId,
                    redirectUri = null,
                ),
                policy = getNnlPolicy(fidoAuthenticatorType),
                message = message,
            ),
            "Bearer $accessToken"
        ).await()

        // This may be null if the server sends no message.
        return response.message
    }

    override suspend fun finish(message: String): String? {
        // Unlike init's plain await, this call is awaited through the captcha-aware helper with
        // the FIDO_AUTH context.
        val response = accessService.uafAuthFinish(
            AccessService.UafAuthRequest(
                userIdPseudonym = userIdPseudonym,
                oAuth2CodeRequest = OAuth2CodeRequest(
                    clientId = clientId,
                    redirectUri = null,
                ),
                policy = getNnlPolicy(fidoAuthenticatorType),
                message = message,
            ),
            "Bearer $accessToken"
        ).awaitWithPossibleCaptcha(CaptchaCallingContext.FIDO_AUTH)

        // If the code response or its code is null, the method returns early, so no tokens are
        // stored and the pseudonym is not saved.
        val authorizationCode = response.oAuth2CodeResponse?.authorizationCode ?: return response.message

        // Blank realm ids such as "" or "  " become null before the code exchange, which uses the
        // client's configured redirect URL.
        authClient.storeAccessAndRefreshTokensInternal(
            authClient.httpClientInternal.requestAccessTokenWithAuthorizationCode(
                authorizationCode = authorizationCode,
                redirectUri = authClient.configurationUtilInternal.redirectUrl,
                realmId = realmId?.takeUnless { it.isBlank() },
                userContextRealmId = userContextRealmId?.takeUnless { it.isBlank() },
            ),
            false
        )

        // The pseudonym is saved only after the tokens are stored, so this step is skipped if the
        // exchange or the storing throws.
        authClient.secureDataInternal.transactionAsync {
            fidoUserIdPseudonym = response.userIdPseudonym
        }

        return response.message
    }
}
