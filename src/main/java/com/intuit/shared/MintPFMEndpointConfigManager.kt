/*
 * Supplies one REST endpoint configuration under MINT_PFM_DATA_ENDPOINT and no GraphQL endpoints.
 * The URL is production or e2e depending on whether the build type is release. A single shared
 * instance is obtained through getInstance.
 */
package com.intuit.shared

import androidx.annotation.VisibleForTesting
import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.datalayer.network.EndpointConfiguration

class MintPFMEndpointConfigManager : EndpointConfigurationManager {

    companion object {
        const val MINT_PFM_DATA_ENDPOINT = "mint.personal.finance"

        @Volatile
        private var instance: MintPFMEndpointConfigManager? = null

        @JvmStatic
        fun getInstance(): MintPFMEndpointConfigManager {
            // This is double-checked locking on the volatile field. It ensures that concurrent
            // first calls create only one instance.
            return instance ?: synchronized(this) {
                instance ?: MintPFMEndpointConfigManager().also { instance = it }
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var isRelease: Boolean = BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)
    /**
     * The URL is computed once, on first access. Changing isRelease after that point has no effect
     * on it.
     */
    private val mintPfmEndpoint: String by lazy {
        if (isRelease) {
            "https://mint.finance.intuit.com"
        } else {
            "https://mint-e2e.finance.intuit.com"
        }
    }

    override fun getGraphqlEndpointConfigurations(): Map<String, EndpointConfiguration> {
        return mapOf()

    }

    override fun getRestEndpointConfigurations(): Map<String, EndpointConfiguration> {
        // A new map is built on each call, with a 60-second call timeout.
        return mapOf(
            MINT_PFM_DATA_ENDPOINT to EndpointConfiguration(mintPfmEndpoint, callTimeoutSeconds = 60)
        )
    }
}
