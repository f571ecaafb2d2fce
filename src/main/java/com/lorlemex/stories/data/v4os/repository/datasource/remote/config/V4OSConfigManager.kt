/*
 * Supplies DataLayer with endpoint settings for stories: no GraphQL endpoints, and one REST
 * endpoint keyed by STORIES_END_POINT with a 60-second call timeout. A single shared instance is
 * handed out through getInstance, and resetInstance drops it so the next call builds a new one.
 */
package com.lorlemex.stories.data.v4os.repository.datasource.remote.config

import androidx.annotation.VisibleForTesting
import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.datalayer.network.EndpointConfiguration
import kotlin.jvm.JvmStatic

class V4OSConfigManager: EndpointConfigurationManager {

    companion object {
        const val STORIES_END_POINT = "stories.v4os"

        @Volatile
        private var instance: V4OSConfigManager? = null

        @JvmStatic
        fun getInstance(): V4OSConfigManager =
            instance ?: synchronized(this) {
                instance ?: V4OSConfigManager().also { instance = it }
            }

        @JvmStatic
        fun resetInstance() {
            instance = null
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var isRelease = "release".equals("release", true)

    private fun mintStoriesEndpoint(): String {
        return if (isRelease) "https://stories.example" else "https://stories-e2e.example"
    }

    override fun getGraphqlEndpointConfigurations(): Map<String, EndpointConfiguration> {
        return mapOf()
    }

    override fun getRestEndpointConfigurations(): Map<String, EndpointConfiguration> {
        return mapOf(
            STORIES_END_POINT to EndpointConfiguration(
                mintStoriesEndpoint(),
                callTimeoutSeconds = 60
            )
        )
    }
}
