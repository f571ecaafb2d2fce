/*
 * Fetches the payer's subscription list over the network as raw JSON and turns it into the
 * Subscriptions model in two steps. The JSON returned by retrofitCall matches the input type of
 * responseConverter, which parses it into SubscriptionsNetworkResponse. That output is the input
 * type of typeConverter, which is backed by the injected converter and yields Subscriptions. The
 * storage policy requests no storage, and the data identifier is injected.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository.operation

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.service.Log
import com.lorlemex.bills.subscriptions.v2.data.model.Subscriptions
import com.lorlemex.bills.subscriptions.v2.data.model.SubscriptionsNetworkResponse
import com.lorlemex.bills.subscriptions.v2.data.repository.SubscriptionsDataIdentifier
import com.lorlemex.bills.subscriptions.v2.data.repository.operation.coverter.NetworkResponseToSubscriptionModelConverter
import com.lorlemex.bills.subscriptions.v2.data.repository.service.SubscriptionsService
import com.lorlemex.util.TAG
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * Both collaborators come from injection, and the class keeps no mutable state of its own.
 */
class GetSubscriptionsNetworkOperation @Inject constructor(
    private val subscriptionsDataIdentifier: SubscriptionsDataIdentifier,
    private val dataTypeConverter: NetworkResponseToSubscriptionModelConverter
) :
    SaveLastRestOperation<JsonElement, SubscriptionsNetworkResponse, Subscriptions> {

    override val dataIdentifier: DataIdentifier<Subscriptions> get() {
        return subscriptionsDataIdentifier
    }

    /**
     * Each read of this property builds a new NoStorage policy instead of sharing one instance.
     */
    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.NoStorage()
    }

    /**
     * Unlike the getter-backed properties, this converter is built once per operation instance,
     * but it still creates a new Gson for every conversion.
     */
    override val responseConverter: TypeConverter<JsonElement, SubscriptionsNetworkResponse> =
        object : TypeConverter<JsonElement, SubscriptionsNetworkResponse> {
            // A parse failure is logged at debug level and rethrown; a JSON null gives an empty
            // response.
            override fun convertType(input: JsonElement): SubscriptionsNetworkResponse {
                return try {
                    Gson().fromJson(input, SubscriptionsNetworkResponse::class.java)
                        ?: SubscriptionsNetworkResponse(emptyList())
                } catch (e: Exception) {
                    Log.d(
                        TAG,
                        "GetSubscriptionsNetworkOperation.responseConverter: $e"
                    )
                    throw e
                }
            }
        }

    /**
     * The JsonNull fallback keeps the return type non-null, so responseConverter receives JsonNull
     * rather than a Kotlin null.
     */
    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonElement {
        // The service proxy is created from the given client on every call; an empty body is a
        // JSON null.
        return retrofitClient.create(SubscriptionsService::class.java).getSubscriptions()
            ?: JsonNull.INSTANCE
    }

    override val desiredRetrofitClient: String get() {
        return "mint.subscriptions"
    }

    /**
     * Returns the injected converter as the second step, which turns the parsed response into the
     * Subscriptions model.
     */
    override val typeConverter: TypeConverter<SubscriptionsNetworkResponse, Subscriptions> get() {
        return dataTypeConverter
    }
}
