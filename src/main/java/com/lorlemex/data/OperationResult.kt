/*
 * Wraps an operation's outcome as SUCCESS, ERROR or LOADING with optional data, an error message
 * and a status code. The private constructor is called by the companion factories, which set
 * statusCode to -1 unless error() is given one. The provideResult variants dispatch on status to
 * one of three optional callbacks and do nothing when that callback is null.
 */
package com.lorlemex.data

data class OperationResult<T>
private constructor(
    val status: Status,
    private val _data: T?,
    val errorMessage: String?,
    val statusCode: Int
) {

    enum class Status {SUCCESS, ERROR, LOADING}

    fun hasError(): Boolean {
        return status == Status.ERROR
    }

    /**
     * Throws FailureException with errorMessage when status is ERROR, so data stored with an error
     * must be read through getErrorData.
     */
    fun getData(): T? {
        if (hasError()) throw FailureException(errorMessage)
        return _data
    }

    fun getErrorData(): T? {
        return if (hasError()) _data else null
    }

    fun provideResult(
        errorCallback: ((errorMessage: String?) -> Unit)? = null,
        loadingCallback: ((data: T?) -> Unit)? = null,
        successCallback: ((data: T?) -> Unit)? = null
    ) {
        when (status) {
            // ERROR passes only the message and skips getData, which would throw here.
            Status.ERROR -> errorCallback?.invoke(errorMessage)
            Status.LOADING -> loadingCallback?.invoke(getData())
            Status.SUCCESS -> successCallback?.invoke(getData())
        }
    }

    fun provideResultWithErrorData(
        errorCallback: ((errorPair: Pair<T?, String?>) -> Unit)? = null,
        loadingCallback: ((data: T?) -> Unit)? = null,
        successCallback: ((data: T?) -> Unit)? = null
    ) {
        when (status) {
            // Unlike provideResult, the error callback also receives data stored with the error,
            // e.g. error("timeout", cached) gives Pair(cached, "timeout").
            Status.ERROR -> errorCallback?.invoke(Pair(getErrorData(), errorMessage))
            Status.LOADING -> loadingCallback?.invoke(getData())
            Status.SUCCESS -> successCallback?.invoke(getData())
        }
    }

    suspend fun provideResultSuspend(
        errorCallback: (suspend (errorMessage: String?) -> Unit)? = null,
        loadingCallback: (suspend (data: T?) -> Unit)? = null,
        successCallback: (suspend (data: T?) -> Unit)? = null
    ) {
        when (status) {
            Status.ERROR -> errorCallback?.invoke(errorMessage)
            Status.LOADING -> loadingCallback?.invoke(getData())
            Status.SUCCESS -> successCallback?.invoke(getData())
        }
    }

    companion object {
        fun <T> success(data: T?): OperationResult<T> {
            return OperationResult(Status.SUCCESS, data, null, -1)
        }

        fun <T> error(errorMessage: String?, data: T? = null, statusCode: Int = -1): OperationResult<T> {
            return OperationResult(Status.ERROR, data, errorMessage, statusCode)
        }

        fun <T> loading(data: T? = null): OperationResult<T> {
            return OperationResult(Status.LOADING, data, null, -1)
        }
    }
}
