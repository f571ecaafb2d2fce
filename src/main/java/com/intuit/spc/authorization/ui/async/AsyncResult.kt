package com.intuit.spc.authorization.ui.async

/**
 * The result of an asynchronous action started with [launchForAsyncResult]: its value, or the
 * exception it ended with.
 */
sealed class AsyncResult<out T> {
    data class Success<out T>(val result: T) : AsyncResult<T>()

    data class Error(val exception: Exception) : AsyncResult<Nothing>()
}
