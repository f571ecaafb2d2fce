/*
 * Supplies the data layer's endpoint settings: no REST endpoints and one GraphQL entry, keyed
 * subscriptions.data, whose URL depends on whether the identity environment is production. That
 * environment and URL are read once, when getInstance first builds the shared instance; clear
 * drops it so the next getInstance reads them again.
 */
package com.lorlemex.core

import androidx.annotation.VisibleForTesting
import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.datalayer.network.EndpointConfiguration
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.intuit.subscriptions.core.MSEEndpointManager
import com.lorlemex.data.util.App
import java.util.LinkedHashMap

class MseEndpointConfigurationManager : EndpointConfigurationManager {

    private val isProd = App.getDelegate().environment === IdentityEnvironment.PROD
    private val graphQlEndpoint = MSEEndpointManager.getSubscriptionsEndpoint(isProd)

    override fun getRestEndpointConfigurations(): Map<String, EndpointConfiguration?> {
        return LinkedHashMap<String, EndpointConfiguration?>()
    }

    override fun getGraphqlEndpointConfigurations(): Map<String, EndpointConfiguration?> {
        return mutableMapOf(
            "subscriptions.data" to EndpointConfiguration(
            graphQlEndpoint,
            null,
            20,
            null,
            null,
            null,
            emptyList()
        )
        )
    }

    // region Singleton
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun clear() {
        instance = null
    }

    companion object {
        @Volatile
        private var instance: MseEndpointConfigurationManager? = null

        @JvmStatic
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: MseEndpointConfigurationManager().also { instance = it }
        }
    }
    // endregion

}
