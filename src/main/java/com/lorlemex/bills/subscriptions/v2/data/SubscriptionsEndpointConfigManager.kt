/*
 * Gives the data layer one REST endpoint for subscriptions data, keyed by
 * SUBSCRIPTIONS_DATA_ENDPOINT, and no GraphQL endpoints. The host is the release or the e2e
 * address, chosen from the build type.
 */
package com.lorlemex.bills.subscriptions.v2.data

import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.datalayer.network.EndpointConfiguration
import com.lorlemex.bills.BuildConfig

class SubscriptionsEndpointConfigManager: EndpointConfigurationManager {

    companion object {
        const val SUBSCRIPTIONS_DATA_ENDPOINT = "mint.subscriptions"

        @JvmStatic
        val instance: SubscriptionsEndpointConfigManager by lazy {
            // The lazy delegate builds this manager once, on first access, and every later read
            // returns the same object.
            synchronized(this) { SubscriptionsEndpointConfigManager() }
        }
    }

    /**
     * This must be set before url is first read, because url is lazy and keeps the host it picked
     * then.
     */
    internal var isRelease = BuildConfig.BUILD_TYPE.equals("release", true)

    private val url by lazy {
        if (isRelease) {
            "https://billpayapi.example"
        } else {
            "https://billpayapi-e2e.example"
        }
    }

    /**
     * Builds a new map on each call, with a 20-second call timeout.
     */
    override fun getRestEndpointConfigurations(): MutableMap<String, EndpointConfiguration> {
        return mutableMapOf(
            SUBSCRIPTIONS_DATA_ENDPOINT to EndpointConfiguration(
                url = url,
                callTimeoutSeconds = 20
            )
        )
    }

    override fun getGraphqlEndpointConfigurations(): MutableMap<String, EndpointConfiguration> {
        return mutableMapOf()
    }

}
