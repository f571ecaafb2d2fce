package com.intuit.datalayer.operations.inner

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.DataLayerConfigManager
import com.intuit.datalayer.network.RetrofitResult
import com.intuit.datalayer.utils.GenericResult
import com.intuit.datalayer.utils.RestError
import com.intuit.datalayer.utils.TypeConverter
import java.util.concurrent.CancellationException
import org.apache.commons.lang.exception.ExceptionUtils
import retrofit2.HttpException
import retrofit2.Retrofit

interface RestOperation<RetrofitResponseType : Any, ResultingDataType> {

    /**
     * Key into the networking manager's retrofitClients map.
     */
    val desiredRetrofitClient: String

    val responseConverter: TypeConverter<RetrofitResponseType, ResultingDataType>

    /**
     * May throw; retrofitResult turns HttpException and other exceptions into a RetrofitResult.
     */
    suspend fun retrofitCall(retrofitClient: Retrofit): RetrofitResponseType

    /**
     * executeRestCall:
     *
     * A function used to handle making a call, using retrofit as the rest client
     */
    suspend fun executeRestCall(dataLayer: DataLayer): GenericResult<ResultingDataType, RestError> {

        // Ensure likely key errors are caught here
        val currentRetrofit = DataLayerConfigManager.networkingManager?.retrofitClients?.get(desiredRetrofitClient)
        // A missing networking manager or unknown client key fails fast with isNetwork
        // false, and retrofitCall is never made.
        if (currentRetrofit === null ) {
            DataLayerConfigManager.logger?.log(
                LogLevelType.error,
                "$desiredRetrofitClient client is not initialized"
            )
            return GenericResult.Failure(
                failure = RestError(
                    isNetwork = false,
                    code = null,
                    message = "uninitialized networking client"
                )
            )
        }

        // Convert from usually twice nested to once
        return when (val retrofitResult = retrofitResult {
                retrofitCall(currentRetrofit)
        })
        {
            is RetrofitResult.Success ->
                GenericResult.Success(
                    success = responseConverter.convertType(retrofitResult.data )
                )
            is RetrofitResult.NetworkFailure -> {
                // An HttpException means the server answered with an error status, hence
                // isNetwork true. response() can be null, so the log falls back to empty
                // strings.
                val errorResponse = retrofitResult.exception.response()
                DataLayerConfigManager.logger?.log(
                    LogLevelType.error,
                    logMessage = "network error for $desiredRetrofitClient client",
                    additionalInfo = mutableMapOf(
                        "code" to (errorResponse?.code()?.toString() ?: ""),
                        "error_message" to (errorResponse?.message() ?: "")
                    )
                )
                GenericResult.Failure(
                    failure = RestError(
                        isNetwork = true,
                        code = errorResponse?.code(),
                        message = errorResponse?.message(),
                        errorBody = errorResponse?.errorBody()
                    )
                )
            }
            is RetrofitResult.GeneralFailure -> {
                // Any non-HTTP exception is reported as never having reached the server, with no
                // error code.
                DataLayerConfigManager.logger?.log(
                    LogLevelType.error,
                    logMessage = "general error for $desiredRetrofitClient client",
                    additionalInfo = mutableMapOf(
                        "error_message" to retrofitResult.exception.message.toString(),
                        "stack_trace" to ExceptionUtils.getStackTrace(retrofitResult.exception)
                    )
                )
                GenericResult.Failure(
                    failure = RestError(
                        isNetwork = false,
                        code = null,
                        message = retrofitResult.exception.message.toString()
                    )
                )
            }
        }
    }

    // Wraps the call: HTTP errors become network failures, cancellation is rethrown, anything else is a general failure
    private suspend fun <T> retrofitResult(call: suspend () -> T): RetrofitResult<T> {
        return try {
            RetrofitResult.Success(call())
        } catch (e: HttpException) {
            RetrofitResult.NetworkFailure(e)
        } catch (e: CancellationException) {
            // Coroutine cancellation is rethrown so it propagates instead of becoming a
            // GeneralFailure. This catch must stay above the Exception catch.
            throw e
        } catch (e: Exception) {
            RetrofitResult.GeneralFailure(e)
        }
    }

}
