/*
 * Builds the Retrofit proxy for the RUM endpoint once and caches it in a lazily set field. The
 * first request builds an OkHttp client with basic logging and a Gson converter, and uses the
 * configuration's environment URL as the base.
 */
package com.intuit.o11yrumandroid.performance.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkInstance {
    private const val TAG = "RumNetworkInstance "
    private lateinit var iRumNetworkCallRetrofitInstance: IRumNetworkCall

    fun getIRumNetworkCallInstance(rumPerformanceConfiguration: RumPerformanceConfiguration): IRumNetworkCall {
        // Once the proxy is cached, it is returned and the passed configuration is ignored.
        return if (this::iRumNetworkCallRetrofitInstance.isInitialized) {
            iRumNetworkCallRetrofitInstance
        } else {
            iRumNetworkCallRetrofitInstance =
                getRetrofitInstance(rumPerformanceConfiguration).create(IRumNetworkCall::class.java)
            iRumNetworkCallRetrofitInstance
        }
    }

    /**
     * Builds a fresh client on each call; Retrofit rejects a base URL that does not end in a
     * slash.
     */
    fun getRetrofitInstance(rumPerformanceConfiguration: RumPerformanceConfiguration): Retrofit {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BASIC level logs only request lines and response codes, without headers or bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        val httpClient = OkHttpClient.Builder().addInterceptor(loggingInterceptor).build()
        return Retrofit.Builder()
                .client(httpClient)
                .baseUrl(rumPerformanceConfiguration.environment)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }
}
