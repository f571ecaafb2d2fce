/*
 * Supplies the data layer with one REST endpoint configuration, keyed by an id that each subclass
 * provides, and with no GraphQL endpoints. The base URL is picked once, from whether the
 * application context reports the production identity environment. Every request through the
 * endpoint passes a logging interceptor, which reports the request id header and the
 * serviceRequestType query parameter before the request proceeds.
 */
package com.intuit.common.data.repository.datasource.remotedatasource.rest

import com.intuit.common.logging.IBillerReporter
import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.datalayer.network.EndpointConfiguration
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.nordeLio.ApplicationContext
import okhttp3.Interceptor

abstract class AbstractBillersEndpointConfigurationManager(
    private val applicationContext: ApplicationContext,
    internal val reporter : IBillerReporter
) : EndpointConfigurationManager {

    /**
     * Compared by reference and computed on first use, so the environment read at that moment
     * fixes the URL for the life of this manager.
     */
    private val isProd:Boolean by lazy {
        applicationContext.environment === IdentityEnvironment.PROD
    }

    private val smPremiumServiceEndpointUrl by lazy {
        if (isProd)
            "https://billing-service.example"
        else
            "https://billing-service-e2e.example"
    }

    private val tidInterceptor: Interceptor by lazy {
        // Logs the request and forwards it unchanged. A missing header appears as null in the
        // logged text, and a missing query parameter reaches the reporter as null.
        Interceptor { chain ->
            val request = chain.request()
            val serviceRequestType = request.url.queryParameter("serviceRequestType")
            val tid = request.header("intuit_requestid")
            reporter.logTid("intuit_tid: $tid", serviceRequestType)
            chain.proceed(request)
        }
    }

    abstract fun getEndpointId(): String

    override fun getRestEndpointConfigurations(): MutableMap<String, EndpointConfiguration> {
        // A single REST endpoint keyed by getEndpointId(); subclasses differ only in that key.
        return mutableMapOf(
            getEndpointId() to EndpointConfiguration(
                url = smPremiumServiceEndpointUrl,
                callTimeoutSeconds = 20,
                customInterceptors = listOf(tidInterceptor)
            )
        )
    }

    override fun getGraphqlEndpointConfigurations(): MutableMap<String, EndpointConfiguration> {
        return mutableMapOf()
    }
}
