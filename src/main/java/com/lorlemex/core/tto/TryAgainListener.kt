/*
 * Callback the error dialog calls when its try-again text is tapped.
 */
package com.lorlemex.core.tto

internal interface TryAgainListener {
    fun onRetry()
}
