package com.intuit.iip.fido.nnl.transaction

import com.intuit.iip.fido.FidoAuthenticatorType

/**
 * A registration or authentication with the server: init sends the SDK's first message, finish
 * the SDK's answer to the server's reply; each returns the server's message for the SDK.
 */
interface INnlInitFinishTransaction {
    suspend fun init(message: String): String?

    suspend fun finish(message: String): String?
}

/**
 * Removes a registration on the server; returns the server's message for the SDK.
 */
interface INnlDeregTransaction {
    suspend fun dereg(message: String): String?
}

/**
 * Forgets the registrations this device keeps, without the server.
 */
interface INnlLocalDeregTransaction {
    suspend fun dereg()
}

/**
 * Creates the transactions of [com.intuit.iip.fido.nnl.NnlFidoClient].
 */
interface INnlTransactionFactory {
    fun createRegTransaction(authenticator: FidoAuthenticatorType): INnlInitFinishTransaction

    fun createAuthTransaction(authenticator: FidoAuthenticatorType): INnlInitFinishTransaction

    fun createDeregTransaction(authenticator: FidoAuthenticatorType?): INnlDeregTransaction

    fun createLocalDeregTransaction(): INnlLocalDeregTransaction
}

/**
 * The server policy of an authenticator type.
 */
internal fun getNnlPolicy(fidoAuthenticatorType: FidoAuthenticatorType): String = when (fidoAuthenticatorType) {
    FidoAuthenticatorType.BIOMETRIC -> "fingerprint"
    FidoAuthenticatorType.SCREEN_LOCK -> "screen_lock"
}
