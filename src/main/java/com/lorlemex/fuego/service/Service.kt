/*
 * Builds a fresh Retrofit client for InterviewService on every call, choosing the interceptor,
 * timeouts and base URL each time. getHost resolves the base URL from Fuego.environment, so that
 * must be set first, because a null environment throws at the non-null assertion.
 */
package com.lorlemex.fuego.service

import android.content.Context
import com.google.gson.GsonBuilder
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.api.FuegoEndPoint
import com.lorlemex.fuego.core.Fuego
import com.nordeLio.Util.AutomationUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.reflect.KClass

class Service(val context: Context) {

    private val httpClient = OkHttpClient.Builder()

    private fun getHost(): String {

        val identityEnvironment: IdentityEnvironment? = Fuego.environment
        val host = FuegoEndPoint.get(identityEnvironment!!, 1)
        val data = mapOf("host" to host)
        Fuego.sandbox?.loggingDelegate?.log(LogLevelType.debug, "Fuego initialize", data)
        return host
    }

    fun getInterviewService(topic: String) = getInterviewService(topic,InterviewService::class)

    fun <ServiceClass : Any> getInterviewService(topic: String, serviceClass: KClass<ServiceClass>): ServiceClass? {
        // Copies the shared builder's settings into a new builder, so the interceptor added below
        // never accumulates on the httpClient field across calls.
        var httpClient = httpClient.build().newBuilder()

        // With automation enabled, RequestInterceptor is not used, so no token lookup or token
        // logging happens.
        val interceptor = if (AutomationUtils.isAutomationEnabled()) MockRequestInterceptor() else RequestInterceptor(context,topic)
        httpClient.addInterceptor(interceptor)
                .callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)


        var retrofit = Retrofit.Builder()
                .baseUrl(getHost())
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build()
        return retrofit.create(serviceClass.java)
    }
}
