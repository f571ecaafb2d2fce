package com.intuit.datarepository.operations.privateops

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datarepository.DataRepository
import com.intuit.datarepository.DataRepositoryManager
import com.intuit.datarepository.network.RetrofitResult
import com.intuit.datarepository.utils.DataLayerError
import com.intuit.datarepository.utils.GenericResult
import com.intuit.datarepository.utils.ResponseConverter
import retrofit2.HttpException
import retrofit2.Retrofit
import kotlin.coroutines.cancellation.CancellationException

/**
 * Object used to describe the behaviors of a REST operation.
 * This object is intended to provide generic REST calls since all retrofit
 * client will follow the same structure of methods
 *
 * @param RetrofitResponseType Type returned by the retrofit api call
 * @param RepositoryDataType Type of data the api call will deliver
 *
 * @property desiredRetrofitClient name of the client this give network should be using. This
 * should match the name passed into the Networking manager
 * @property responseConverter an object that will deliver a [RepositoryDataType] given a
 * [RetrofitResponseType]
 */
interface RestOperation<RetrofitResponseType, RepositoryDataType> {

    val desiredRetrofitClient: String

    val responseConverter: ResponseConverter<RetrofitResponseType, RepositoryDataType>

    suspend fun retrofitCall(retrofitClient: Retrofit): RetrofitResponseType

    /**
     * Every path that returns invokes completion exactly once.
     */
    suspend fun executeRestCall(dataRepository: DataRepository, completion: suspend (GenericResult<RepositoryDataType, DataLayerError>) -> Unit) {
        // Null when the networking manager is unset or no client is registered under this name.
        val retrofitClient: Retrofit? = DataRepositoryManager.networkingManager?.retrofitClients?.get(desiredRetrofitClient)

        if (retrofitClient == null) {
            DataRepositoryManager.logger?.log(LogLevelType.error, "$desiredRetrofitClient client is not initialized")
            return completion(GenericResult.Failure(DataLayerError(false, null, "uninitialized networking client")))
        }

        val retrofitResult = try {
            RetrofitResult.Success(retrofitCall(retrofitClient))
        } catch (error: HttpException) {
            RetrofitResult.NetworkFailure(error)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            RetrofitResult.GeneralFailure(error)
        }

        when (retrofitResult) {
            is RetrofitResult.Success -> {
                // Conversion runs outside the try above, so an exception from convertResponse
                // reaches the caller and completion is not invoked.
                return completion(GenericResult.Success(responseConverter.convertResponse(retrofitResult.data)))
            }
            is RetrofitResult.NetworkFailure -> {
                val networkError = retrofitResult.exception
                // response() can be null, so the logged code and message and the failure's code
                // may all be null.
                val errorResponse = networkError.response()
                DataRepositoryManager.logger?.log(LogLevelType.error,
                    "network error for $desiredRetrofitClient client",
                    mutableMapOf("code" to errorResponse?.code()?.toString(), "error_message" to errorResponse?.message()))
                // The first flag is true only for HTTP errors.
                return completion(GenericResult.Failure(DataLayerError(true,
                    errorResponse?.code(),
                    errorResponse?.message())))
            }
            is RetrofitResult.GeneralFailure -> {
                val error = retrofitResult.exception
                DataRepositoryManager.logger?.log(LogLevelType.error,
                    "general error for $desiredRetrofitClient client",
                    mutableMapOf("error_message" to error.message.toString()))
                // A null exception message becomes the text "null" here.
                return completion(GenericResult.Failure(DataLayerError(false,
                    null,
                    error.message.toString())))
            }
        }
    }
}
