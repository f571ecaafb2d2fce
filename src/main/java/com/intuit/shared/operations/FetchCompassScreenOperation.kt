/*
 * Fetches a Compass screen over REST by calling getCompassScreen with the request body on a
 * Retrofit client, then returns the response unchanged through both identity converters. By
 * default, the body carries a request context of "android". The client name, data identifier and
 * local-cache-only storage policy tell the base operation where to send the call and how to store
 * the result.
 */
package com.intuit.shared.operations

import com.intuit.compass.networking.CompassRestInterface
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.dataidentifier.CompassDataIdentifier
import com.intuit.shared.model.CompassRequest
import com.intuit.shared.model.CompassRequestContext
import com.intuit.shared.model.CompassResponse
import retrofit2.Retrofit

/**
 * This operation fetches a screen from a Rest Api using Compass.
 */
class FetchCompassScreenOperation(
    private val body: CompassRequest = CompassRequest(CompassRequestContext("android")),
) : SaveLastRestOperation<CompassResponse, CompassResponse, CompassResponse> {

    /**
     * Both converters return their input as is, so the fetched, stored and returned values are the
     * same CompassResponse.
     */
    override val responseConverter = object : TypeConverter<CompassResponse, CompassResponse> {
        override fun convertType(input: CompassResponse) = input
    }

    override val typeConverter = object : TypeConverter<CompassResponse, CompassResponse> {
        override fun convertType(input: CompassResponse) = input
    }

    /**
     * The non-null assertion throws NullPointerException when the interface returns null.
     */
    override suspend fun retrofitCall(retrofitClient: Retrofit): CompassResponse =
        retrofitClient.create(CompassRestInterface::class.java).getCompassScreen(body = body)!!

    override val desiredRetrofitClient: String
        get() = "shared.interviewService"

    /**
     * The getter builds a new CompassDataIdentifier on every read.
     */
    override val dataIdentifier: DataIdentifier<CompassResponse>
        get() = CompassDataIdentifier()

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()
}
