/*
 * Pairs a SUCCESS or ERROR status with optional data and message; the private constructor leaves
 * the companion factories as the only way to build one.
 */
package com.lorlemex.mintlive.tasktracker.data.model

/** Represents result of an operation. */
data class OperationResult<out T> private constructor(
    val status: Status,
    val _data: T?,
    val errorMessage: String?,
) {
    enum class Status {
        SUCCESS,
        ERROR,
    }

    companion object {
        fun <T> success(data: T?): OperationResult<T> {
            return OperationResult(Status.SUCCESS, data, null)
        }

        /**
         * An error may still carry data, which defaults to null.
         */
        fun <T> error(
            errorMessage: String?,
            data: T? = null,
        ): OperationResult<T> {
            return OperationResult(Status.ERROR, data, errorMessage)
        }
    }

    fun isErrorState(): Boolean {
        return status == Status.ERROR
    }
}
