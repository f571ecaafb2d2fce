package com.intuit.f7d.ftu.data.datasource.remote.datalayer.configuration

import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.datalayer.network.EndpointConfiguration
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.api.EndPoint
import com.nordeLio.ApplicationContext

/**
 * Endpoint configuration manager that provides all necessary endpoint details
 * for FTU data operations
 */
class FTUEndpointConfigurationManager(private val app: ApplicationContext) : EndpointConfigurationManager {
    /**
     * Resolved lazily, so the environment is read on first endpoint lookup rather than when the
     * manager is constructed.
     */
    private val environment: IdentityEnvironment by lazy { app.environment }

    // 21 selects the FTU interview service endpoint
    private val ftuUrl: String by lazy { EndPoint.get(environment, 21) }

    override fun getGraphqlEndpointConfigurations(): Map<String, EndpointConfiguration> {
        return emptyMap()
    }

    /*
     * For each endpoint add entry to a map where:
     * key = endpoint label specified by CLIENT!
     * value = this is actual endpoint value of type EndpointConfiguration from SDK
     */
    override fun getRestEndpointConfigurations(): Map<String, EndpointConfiguration> {
        // The key must match BaseFTURequestCall.desiredRetrofitClient. Requests allow up to 60
        // seconds.
        return mapOf(F7D_FTU_DATA_ENDPOINT to EndpointConfiguration(url = ftuUrl, callTimeoutSeconds = 60))
    }

    companion object {
        /**
         * Duplicated as a literal in BaseFTURequestCall, so both must change together.
         */
        const val F7D_FTU_DATA_ENDPOINT = "f7d.ftu.interviewservice"
    }
}
