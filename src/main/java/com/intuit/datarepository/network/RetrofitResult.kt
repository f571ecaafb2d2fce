/*
 * Represents a Retrofit call's outcome as returned data, an HTTP error, or any other exception.
 */
package com.intuit.datarepository.network

import retrofit2.HttpException

sealed class RetrofitResult<out T> {
    data class Success<out T>(val data: T): RetrofitResult<T>()
    data class NetworkFailure(val exception: HttpException) : RetrofitResult<Nothing>()
    data class GeneralFailure(val exception: Exception) : RetrofitResult<Nothing>()
}
