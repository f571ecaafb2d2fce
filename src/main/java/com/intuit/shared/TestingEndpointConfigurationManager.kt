/*
 * Supplies one GraphQL endpoint configuration for the data API and no REST endpoints. It picks the
 * production URL for release builds and the e2e URL otherwise. A single shared instance is
 * obtained through getInstance.
 */
package com.intuit.shared

import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.datalayer.network.EndpointConfiguration
import com.intuit.shared.constants.EndpointConstants

class TestingEndpointConfigurationManager : EndpointConfigurationManager {
    companion object {
        @Volatile
        private var instance: TestingEndpointConfigurationManager? = null

        @JvmStatic
        fun getInstance(): TestingEndpointConfigurationManager {
            // This uses the same double-checked locking as the other config manager. The volatile
            // field ensures that concurrent first calls create only one instance.
            return instance ?: synchronized(this) {
                instance ?: TestingEndpointConfigurationManager().also { instance = it }
            }
        }
    }

    val isRelease: Boolean = BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)

    /**
     * The URL is resolved once, on first access, from the fixed isRelease value.
     */
    val goalsDataEndpoint: String by lazy {
        if (isRelease) {
            EndpointConstants.DATA_API_ENDPOINT_PROD_URL
        } else {
            EndpointConstants.DATA_API_ENDPOINT_E2E_URL
        }
    }

    override fun getRestEndpointConfigurations(): Map<String, EndpointConfiguration> {
        return linkedMapOf()
    }

    override fun getGraphqlEndpointConfigurations(): MutableMap<String, EndpointConfiguration> {
        // A fresh mutable map is returned on each call, so a caller's edits to it are not seen by
        // later calls. The call timeout is 20 seconds.
        return mutableMapOf(
            Pair(
                EndpointConstants.DATA_API_ENDPOINT,
                EndpointConfiguration(
                    url = goalsDataEndpoint,
                    callTimeoutSeconds = 20
                )
            )
        )
    }
}
