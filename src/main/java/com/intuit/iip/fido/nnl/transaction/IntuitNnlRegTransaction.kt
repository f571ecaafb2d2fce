/*
 * Runs the two-step FIDO UAF registration for one authenticator type, with no state kept between
 * calls. init sends the first message with the type's policy and returns the server's reply.
 * finish sends the second message, awaiting it with captcha handling in the FIDO_REG context. It
 * then passes the returned registration handle and user pseudonym to authProvider for storage and
 * returns the server's message.
 */
package com.intuit.iip.fido.nnl.transaction

import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.spc.authorization.handshake.internal.http.AuthProvider
import com.intuit.spc.authorization.handshake.internal.http.awaitWithPossibleCaptcha
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import com.intuit.spc.authorization.ui.captcha.CaptchaCallingContext

/**
 * Implementation of [com.intuit.iip.fido.nnl.transaction.INnlInitFinishTransaction].
 * Provides the ability to interact with NNL registration APIs.
 */
internal class IntuitNnlRegTransaction(
    /**
     * Used for storing the FIDO registration after reg finish.
     */
    private val authProvider: AuthProvider,
    /**
     * @see com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
     */
    private val accountsService: AccountsService,
    private val fidoAuthenticatorType: FidoAuthenticatorType,
) : INnlInitFinishTransaction {

    override suspend fun init(message: String): String? {
        // This step uses a plain await, with no captcha handling.
        return accountsService.uafRegInit(
            AccountsService.UafRegRequest(
                getNnlPolicy(fidoAuthenticatorType),
                message
            )
        ).await().message
    }

    override suspend fun finish(message: String): String? {
        val response = accountsService.uafRegFinish(
            AccountsService.UafRegRequest(
                policy = getNnlPolicy(fidoAuthenticatorType),
                message = message
            )
        ).awaitWithPossibleCaptcha(CaptchaCallingContext.FIDO_REG)

        // Storage happens before the return, so if it throws, the caller does not get the message.
        authProvider.storeFidoRegistration(
            fidoAuthenticatorType,
            response.registrationHandle,
            response.userIdPseudonym
        )
        return response.message
    }
}
