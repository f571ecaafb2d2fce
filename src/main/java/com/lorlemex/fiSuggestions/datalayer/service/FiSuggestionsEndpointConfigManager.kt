/*
 * Supplies the data layer with FI suggestions endpoints: no GraphQL endpoints and one REST
 * endpoint whose base URL is chosen from isRelease on first use. Callers share one instance
 * obtained through getInstance.
 */
package com.lorlemex.fiSuggestions.datalayer.service

import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.datalayer.network.EndpointConfiguration

/**
 * Singleton that supplies the REST endpoint configuration for FI suggestions.
 */

class FiSuggestionsEndpointConfigManager : EndpointConfigurationManager {

    var isRelease = "release".equals("release", true)
    /**
     * Computed only on first access, so changing isRelease after the URL has been read has no
     * effect.
     */
    private val fiSuggestionsEndpointUrl by lazy {
        if (isRelease)
            "https://fi-gateway.example"
        else
            "https://fi-gateway-staging.example"
    }

    override fun getGraphqlEndpointConfigurations(): MutableMap<String, EndpointConfiguration> {
        return mutableMapOf()
    }

    /**
     * A new map on each call, with one entry keyed by FI_SUGGESTIONS_DATA_ENDPOINT and a 20 second
     * call timeout.
     */
    override fun getRestEndpointConfigurations(): MutableMap<String, EndpointConfiguration> {
        return mutableMapOf(
            FI_SUGGESTIONS_DATA_ENDPOINT to EndpointConfiguration(
                url = fiSuggestionsEndpointUrl,
                callTimeoutSeconds = 20)
        )
    }

    companion object {

        const val FI_SUGGESTIONS_DATA_ENDPOINT = "fi.suggestions"

        @Volatile
        private var instance: FiSuggestionsEndpointConfigManager? = null

        @JvmStatic
        fun getInstance(): FiSuggestionsEndpointConfigManager {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside the lock stops two racing threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: FiSuggestionsEndpointConfigManager().also { instance = it }
            }
        }
    }
}
