/*
 * Supplies the data layer with one REST endpoint for sweepstakes data, keyed by a fixed endpoint
 * name, and no GraphQL endpoints. One instance is shared across the process. The base URL is
 * chosen once, on first use, from the build flag.
 */
package com.lorlemex.sweepstakes.data.datalayer

import android.content.Context

import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.datalayer.network.EndpointConfiguration

import java.util.LinkedHashMap

import kotlin.jvm.JvmStatic

/**
 * Declares REST endpoints with respect to the "base url"
 *
 */

@Suppress("unused")
class SweepstakesEndpointConfigurationManager(val context: Context?) : EndpointConfigurationManager {

    /**
     * This compares two fixed literals, so as written it is false and the production host is
     * chosen.
     */
    var isDebugBuild = "release".equals("debug", ignoreCase = true)

    companion object {
        // host endpoint name, EndpointType name for base URL given by app
        const val SWEEPSTAKES_DATA_ENDPOINT = "sweepstakes.amount"

        @Volatile
        private var instance: SweepstakesEndpointConfigurationManager? = null

        // Context may be null, and only the first caller's context is kept.
        @JvmStatic
        fun getInstance(context: Context?): SweepstakesEndpointConfigurationManager =
            instance ?: synchronized(this) {
                instance ?: SweepstakesEndpointConfigurationManager(context).also {
                    instance = it
                }
            }
    }

    /**
     * Evaluated once on first access, so changing isDebugBuild afterwards does not change the URL.
     */
    private val sweepstakesEndpointUrl: String by lazy {
        if (!isDebugBuild) "https://prod.example" else "https://e2e.example"
    }

    /**
     * Builds a new configuration and map on each call, with a 20-second call timeout.
     */
    override fun getRestEndpointConfigurations(): Map<String, EndpointConfiguration?> {
        val restEndpointConfiguration  = EndpointConfiguration(
            url = sweepstakesEndpointUrl,
            callTimeoutSeconds = 20
        )

        return mutableMapOf(
            SWEEPSTAKES_DATA_ENDPOINT to restEndpointConfiguration
        )
    }

    /**
     * An empty map means no GraphQL endpoints are declared.
     */
    override fun getGraphqlEndpointConfigurations(): Map<String, EndpointConfiguration?> = LinkedHashMap()
}
