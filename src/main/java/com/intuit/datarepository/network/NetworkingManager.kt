/*
 * Builds network clients from a NetworkingConfiguration: an Apollo client for the optional GraphQL
 * endpoint and one Retrofit client for each REST endpoint. Both are created lazily on first
 * access. Each client gets its own OkHttpClient from generateHttpClient. That method chains the
 * auth, standard-header and error interceptors ahead of any endpoint-specific ones and applies
 * only the timeouts that are set.
 */
package com.intuit.datarepository.network

import com.apollographql.apollo.ApolloClient
import com.google.gson.GsonBuilder
import com.intuit.datarepository.exceptions.DuplicateRetrofitClientException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkingManager(networkingConfiguration: NetworkingConfiguration) {

    /**
     * This is null when no GraphQL endpoint is configured.
     */
    val apolloClient by lazy {
        networkingConfiguration.graphQLEndpoint?.let { graphQLConfig ->
            ApolloClient.builder()
                .serverUrl(graphQLConfig.url)
                .okHttpClient(generateHttpClient(graphQLConfig))
                .build()
        }
    }

    /**
     * The shared default converter for endpoints without their own factory; serializeNulls writes
     * null fields as JSON null instead of omitting them.
     */
    private val gsonConverterFactory = GsonConverterFactory.create(
        GsonBuilder()
            .serializeNulls()
            .create()
    )

    val retrofitClients: Map<String, Retrofit> by lazy {
        // A LinkedHashMap keeps the configuration's iteration order for the clients.
        val clients = LinkedHashMap<String, Retrofit>()
        networkingConfiguration.restEndpoints.forEach { (key, config) ->
            if (clients.containsKey(key)) {
                throw DuplicateRetrofitClientException("Retrofit client with the given key has already been added")
            }
            val baseUrl = config.url
            // Retrofit's baseUrl rejects an invalid URL or a path not ending in '/', throwing when
            // retrofitClients is first accessed.
            clients[key] = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(generateHttpClient(config))
                .addConverterFactory(config.converterFactory ?: gsonConverterFactory)
                .build()
        }
        clients
    }

    private fun generateHttpClient(config: EndpointConfiguration): OkHttpClient {
        // Application interceptors run in the order added: a request passes through auth, then
        // standard headers, then error handling, then the custom interceptors. Responses return in
        // reverse, so custom interceptors see the raw response before ErrorResponseInterceptor
        // rewrites it.
        val builder = OkHttpClient.Builder()
            .addInterceptor(AuthRequestInterceptor())
            .addInterceptor(IntuitRequestInterceptor())
            .addInterceptor(ErrorResponseInterceptor())

        // map is used only for its side effect of appending each custom interceptor.
        config.customInterceptors.map(builder::addInterceptor)

        // A null timeout keeps OkHttp's default, which is 10 seconds for connect, read and write
        // and no limit for the whole call.
        config.connectTimeoutSeconds?.let { builder.connectTimeout(it.toLong(), TimeUnit.SECONDS) }
        config.callTimeoutSeconds?.let { builder.callTimeout(it.toLong(), TimeUnit.SECONDS) }
        config.readTimeoutSeconds?.let { builder.readTimeout(it.toLong(), TimeUnit.SECONDS) }
        config.writeTimeoutSeconds?.let { builder.writeTimeout(it.toLong(), TimeUnit.SECONDS) }

        return builder.build()
    }
}
