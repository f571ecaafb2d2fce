package com.intuit.datalayer.network

import okhttp3.Interceptor
import retrofit2.Converter

/**
 * Null timeouts, converter and pool size mean not set; custom interceptors default to none.
 */
class EndpointConfiguration(
    val url: String,
    val converterFactory: Converter.Factory? = null,
    val callTimeoutSeconds: Int? = null,
    val connectTimeoutSeconds: Int? = null,
    val readTimeoutSeconds: Int? = null,
    val writeTimeoutSeconds: Int? = null,
    val customInterceptors: List<Interceptor> = listOf(),
    val maxPoolSize: Int? = null
) {
}
