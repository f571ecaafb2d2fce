/*
 * Holds a call's outcome as success data, an HTTP error, or any other exception.
 */
package com.intuit.datalayer.network

import retrofit2.HttpException

sealed class RetrofitResult<out T> {
    data class Success<out T>(val data: T) : RetrofitResult<T>()
    data class NetworkFailure(val exception: HttpException) : RetrofitResult<Nothing>()
    data class GeneralFailure(val exception: Exception) : RetrofitResult<Nothing>()
}
