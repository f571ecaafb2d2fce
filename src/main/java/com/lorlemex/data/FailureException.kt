/*
 * Throwable with a message and optional cause; OperationResult.getData throws it on error.
 */
package com.lorlemex.data

class FailureException (message: String?, cause: Throwable? = null) : Throwable(message, cause)
