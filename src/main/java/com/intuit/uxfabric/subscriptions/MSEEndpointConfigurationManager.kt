/*
 * Supplies the data layer with endpoint settings for subscriptions: no REST endpoints, and one
 * GraphQL endpoint registered under DATA_ENDPOINT.
 */
package com.intuit.uxfabric.subscriptions

import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.datalayer.network.EndpointConfiguration
import com.intuit.intuitappshelllib.config.ConfigManager
import com.intuit.intuitappshelllib.config.EnvironmentType
import com.intuit.subscriptions.core.MSEEndpointManager

object MSEEndpointConfigurationManager : EndpointConfigurationManager {
    private const val TIMEOUT_SECONDS = 20

    const val DATA_ENDPOINT = "subscriptions.data"

    override fun getRestEndpointConfigurations(): Map<String, EndpointConfiguration> {
        return mutableMapOf()
    }

    /**
     * Built fresh on each call, so the environment is read at that moment: only PROD selects the
     * production URL, every other environment the non-production one, both with a 20-second call
     * timeout.
     */
    override fun getGraphqlEndpointConfigurations(): Map<String, EndpointConfiguration> = mutableMapOf(
        DATA_ENDPOINT to EndpointConfiguration(
            MSEEndpointManager.getSubscriptionsEndpoint(isProd = ConfigManager.appEnvironment == EnvironmentType.PROD),
            callTimeoutSeconds = TIMEOUT_SECONDS
        )
    )
}
