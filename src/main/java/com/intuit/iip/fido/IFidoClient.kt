package com.intuit.iip.fido

/**
 * Registers, authenticates and deregisters the device's FIDO authenticators (biometric or screen
 * lock) with the identity server.
 */
interface IFidoClient {

    suspend fun register(authenticator: FidoAuthenticatorType, promptListener: IFidoPromptListener): FidoResult

    /**
     * Authenticates with [authenticator]; [onSignatureFallback] runs when the registration was made
     * under the app's fallback signature.
     */
    suspend fun authenticate(
        authenticator: FidoAuthenticatorType,
        promptListener: IFidoPromptListener,
        onSignatureFallback: () -> Unit
    ): FidoResult

    /** Deregisters [authenticator], or every authenticator when null. */
    suspend fun deregister(authenticator: FidoAuthenticatorType?): FidoResult

    /** Deletes the registrations kept on the device without asking the server. */
    suspend fun deleteLocalRegistrations(): FidoResult
}
