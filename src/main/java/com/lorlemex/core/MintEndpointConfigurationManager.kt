/*
 * Supplies the data layer with network endpoint settings: a REST endpoint under
 * "shared.interviewService" and a GraphQL endpoint under "shared.dataAPI". Each chooses a
 * production or non-production address from the identity environment that App.getDelegate()
 * reports. getInstance exposes one lazily created instance.
 */
package com.lorlemex.core

import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.datalayer.network.EndpointConfiguration
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.data.util.App

class MintEndpointConfigurationManager : EndpointConfigurationManager {
    companion object {
        @Volatile
        private var instance: MintEndpointConfigurationManager? = null

        /**
         * Double-checked locking: the volatile field lets callers skip the lock once it is set,
         * and the second check inside synchronized stops two threads from each creating an
         * instance.
         */
        @JvmStatic
        fun getInstance(): MintEndpointConfigurationManager =
            instance ?: synchronized(this) {
                instance ?: MintEndpointConfigurationManager().also { instance = it }
            }
    }

    /**
     * A new map is built on every call, so the environment is read at call time; the REST endpoint
     * caps its pool at 5.
     */
    override fun getRestEndpointConfigurations(): Map<String, EndpointConfiguration?> =

        mutableMapOf(
            "shared.interviewService" to EndpointConfiguration(
                getInterviewEndpoint(
                    App.getDelegate().environment == IdentityEnvironment.PROD
                ),
                maxPoolSize = 5
            )
        )


    /**
     * The arguments are passed by position, so their meaning follows the order of the
     * EndpointConfiguration constructor.
     */
    override fun getGraphqlEndpointConfigurations(): Map<String, EndpointConfiguration?> {
        return mutableMapOf(
            "shared.dataAPI" to EndpointConfiguration(
                getDataApiEndpoint(
                    App.getDelegate().environment == IdentityEnvironment.PROD
                ),
                null,
                20,
                null,
                null,
                null,
                emptyList()
            )
        )
    }

    /**
     * Any environment other than PROD gets the non-production address.
     */
    private fun getDataApiEndpoint(isProd: Boolean): String {
        return if (isProd) {
            "https://data.api.example/graphql"
        } else {
            "https://data-e2e.api.example/graphql"
        }
    }

    private fun getInterviewEndpoint(isProd: Boolean): String {
        return if (isProd) {
            "https://interview.api.example"
        } else {
            "https://interview-e2e.api.example"
        }
    }
}
