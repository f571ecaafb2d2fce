package com.intuit.spc.authorization.ui.challenge.verifypassword

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Verify password using suspend functions.
 *
 * @param password the password as entered by the user
 * @param authClient the client that verifies the password
 */
@Throws(Exception::class)
internal suspend fun VerifyPasswordChallengeModel.verifyPasswordAsync(password: String, authClient: AuthorizationClient) =
        suspendCancellableCoroutine<Any?> { continuation ->
            authClient.verifySignInChallengeCodeAsync(password, BaseMFATransaction.ChallengeType.PASSWORD, verifyPasswordCompletionHandler(continuation), false, false)
        }
