/*
 * Lazily builds one Apollo GraphQL client per configured GraphQL endpoint and one Retrofit client
 * per configured REST endpoint, each map keyed by the endpoint's key. Every client gets a fresh
 * OkHttpClient from generateHttpClient, which adds three fixed interceptors, then the endpoint's
 * own interceptors, timeouts and pool size. Neither map is built until first read, so bad
 * configuration surfaces at first access rather than at construction.
 */
package com.intuit.datalayer.network

import com.apollographql.apollo.ApolloClient
import com.google.gson.GsonBuilder
import com.intuit.datalayer.exceptions.DuplicateRetrofitClientException
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class NetworkingManager(
    networkingConfiguration: NetworkingConfiguration
) {
    /**
     * Null fields are written as JSON null instead of being dropped; this factory is shared by
     * every Retrofit client whose endpoint supplies no converter of its own.
     */
    private val gsonConverterFactory: GsonConverterFactory = GsonConverterFactory.create(GsonBuilder().serializeNulls().create())

    /**
     * LinkedHashMap keeps the configuration's iteration order; since Kotlin's lazy does not cache
     * a thrown exception, a duplicate key throws again on every access.
     */
    val apolloClients: Map<String, ApolloClient> by lazy {
        val clients = LinkedHashMap<String, ApolloClient>()
        for ((key, value) in networkingConfiguration.graphQLEndpoints) {
            if (clients.containsKey(key)) {
                throw DuplicateRetrofitClientException("ApolloClient client with this key has already been added: $key")
            } else {
                clients[key] = ApolloClient.builder().serverUrl(value.url).okHttpClient(generateHttpClient(value)).build()
            }
        }
        clients
    }

    val retrofitClients: Map<String, Retrofit> by lazy {
        val clients = LinkedHashMap<String, Retrofit>()
        for ((key, value) in networkingConfiguration.restEndpoints) {
            if (clients.containsKey(key)) {
                throw DuplicateRetrofitClientException("Retrofit client with this key has already been added: $key")
            } else {
                clients[key] = Retrofit.Builder()
                    .baseUrl(value.url)
                    .client(generateHttpClient(value))
                    .addConverterFactory(value.converterFactory ?: gsonConverterFactory)
                    .build()
            }
        }
        clients
    }
    
    /**
     * OkHttp runs these interceptors on a request in the order added, so the three fixed ones run
     * before any custom interceptor.
     */
    private fun generateHttpClient(config: EndpointConfiguration) : OkHttpClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(AuthRequestInterceptor())
            .addInterceptor(IntuitRequestInterceptor())
            .addInterceptor(ErrorResponseInterceptor())

        config.customInterceptors.forEach {
            builder.addInterceptor(it)
        }

        // A null setting keeps OkHttp's default for that timeout.
        config.connectTimeoutSeconds?.let {
            builder.connectTimeout(it.toLong(), TimeUnit.SECONDS)
        }
        config.callTimeoutSeconds?.let {
            builder.callTimeout(it.toLong(), TimeUnit.SECONDS)
        }
        config.readTimeoutSeconds?.let {
            builder.readTimeout(it.toLong(), TimeUnit.SECONDS)
        }
        config.writeTimeoutSeconds?.let {
            builder.writeTimeout(it.toLong(), TimeUnit.SECONDS)
        }
        // At most maxPoolSize idle connections are kept, each for OkHttp's default five minutes.
        config.maxPoolSize?.let {
            builder.connectionPool(ConnectionPool(it, 5, TimeUnit.MINUTES))
        }

        return builder.build()
    }
}
