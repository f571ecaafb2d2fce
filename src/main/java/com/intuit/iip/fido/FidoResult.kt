package com.intuit.iip.fido

/**
 * The outcome of a FIDO registration, authentication or deregistration.
 */
sealed class FidoResult {
    object Success : FidoResult()

    /** The user or the system cancelled the prompt. */
    object Cancel : FidoResult()

    data class Failure(val throwable: Throwable) : FidoResult()
}
