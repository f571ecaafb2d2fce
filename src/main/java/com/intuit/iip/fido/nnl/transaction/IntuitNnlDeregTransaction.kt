/*
 * Deregisters FIDO authenticators. It sends the message along with the stored registration handle
 * for the given authenticator type, or a null handle when no type is given. Local cleanup then
 * runs in a finally block, so it happens whether the server call succeeds or throws. With no type,
 * both stored handles are cleared; with a type, that type's locking is disabled. The lock duration
 * is then deleted if FIDO is no longer enabled.
 */
package com.intuit.iip.fido.nnl.transaction

import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService

/**
 * Implementation of [com.intuit.iip.fido.nnl.transaction.INnlDeregTransaction].
 * Provides the ability to interact with NNL dereg APIs.
 */
internal class IntuitNnlDeregTransaction(
    /**
     * Primary authClient instance.
     * Used for interacting with SecureData.
     */
    private val authClient: AuthorizationClient,
    /**
     * @see [com.intuit.spc.authorization.handshake.internal.http.services.AccountsService]
     */
    private val accountsService: AccountsService,
    private val fidoAuthenticatorType: FidoAuthenticatorType?,
) : INnlDeregTransaction {

    override suspend fun dereg(message: String): String? {
        try {
            return accountsService.uafDereg(
                AccountsService.UafDeregRequest(
                    registrationHandle = when (fidoAuthenticatorType) {
                        null -> null
                        // If no handle is stored, !! throws NullPointerException, but the cleanup
                        // in finally still runs.
                        FidoAuthenticatorType.BIOMETRIC -> authClient.secureDataInternal.fidoBiometricRegistrationHandle!!

                        FidoAuthenticatorType.SCREEN_LOCK -> authClient.secureDataInternal.fidoScreenLockRegistrationHandle!!

                    }, message = message
                )
            ).await().message
        } finally {
            // The cleanup runs after success, a server error or a missing handle alike, so local
            // state is reset regardless of the outcome.
            if (fidoAuthenticatorType == null) {
                // No specific authenticator: clear all stored registrations
                authClient.secureDataInternal.transactionAsync {
                    fidoBiometricRegistrationHandle = null
                    fidoScreenLockRegistrationHandle = null
                }
            } else {
                // Here the type is smart-cast to non-null, so this when covers both enum values.
                when (fidoAuthenticatorType) {
                    FidoAuthenticatorType.BIOMETRIC -> authClient.disableBiometricLockingInternal()
                    FidoAuthenticatorType.SCREEN_LOCK -> authClient.disableScreenLockingInternal()
                }
            }

            // This check runs after the cleanup, so disabling or clearing the last enabled
            // authenticator also removes the lock duration.
            if (!authClient._checkFidoEnabledInternal()) {
                authClient.deleteLockDurationInternal()
            }
        }
    }
}
