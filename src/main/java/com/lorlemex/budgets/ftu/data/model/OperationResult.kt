/*
 * Wraps a value with a success, error or loading status. The constructor is private, so results
 * are built only through the companion factories. Callers either read data, which throws
 * FailureException on error, or pass callbacks to provideResult or its suspend twin, which invoke
 * only the callback matching the status.
 */
package com.lorlemex.budgets.ftu.data.model

data class OperationResult<T> private constructor(
    val status: Status,
    private val _data: T?,
    val errorMessage: String?,
    val statusCode: Int = -1
) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        /**
         * A status code callers can pass to error(); -1 means no code was given.
         */
        const val AMOUNT_VALIDATION_ERROR = 400

        fun <T> success(data: T?): OperationResult<T> = OperationResult(Status.SUCCESS, data, null, statusCode = -1)
        fun <T> error(errorMessage: String?, data: T? = null, statusCode: Int = -1): OperationResult<T> = OperationResult(Status.ERROR, data, errorMessage, statusCode = statusCode)
        fun <T> loading(data: T? = null): OperationResult<T> = OperationResult(Status.LOADING, data, null)
    }

    fun hasError(): Boolean = status == Status.ERROR

    val data: T?
        get() = when {
            // Any payload given to error() is never returned here; reading data on an error result
            // throws instead.
            hasError()  -> throw FailureException(errorMessage)
            else -> _data
        }

    fun provideResult(
        errorCallback: ((message: String?) -> Unit)? = null,
        loadingCallback: ((data: T?) -> Unit)? = null,
        successCallback: ((data: T?) -> Unit)? = null
    ) {
        when(status) {
            Status.SUCCESS -> successCallback?.invoke(data)
            Status.LOADING -> loadingCallback?.invoke(data)
            // The error branch passes the message rather than data, so this path never reaches the
            // throwing getter.
            Status.ERROR -> errorCallback?.invoke(errorMessage)
        }
    }

    suspend fun provideResultSuspend(
        errorCallback: (suspend (message: String?) -> Unit)? = null,
        loadingCallback: (suspend (data: T?) -> Unit)? = null,
        successCallback: (suspend (data: T?) -> Unit)? = null
    ) {
        when(status) {
            Status.SUCCESS -> successCallback?.invoke(data)
            Status.LOADING -> loadingCallback?.invoke(data)
            Status.ERROR -> errorCallback?.invoke(errorMessage)
        }
    }
}
