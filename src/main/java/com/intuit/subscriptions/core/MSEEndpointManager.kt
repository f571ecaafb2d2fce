package com.intuit.subscriptions.core

import com.intuit.datalayer.DataLayer

/**
 * Holds the data layer used by the subscriptions client and resolves the
 * subscriptions GraphQL endpoint for the current environment.
 */
object MSEEndpointManager {
    const val DATA_ENDPOINT = "subscriptions.data"
    /**
     * Stays null until setup is called.
     */
    var dataLayer: DataLayer? = null

    /**
     * True selects the production GraphQL endpoint; false selects the non-production one.
     */
    fun getSubscriptionsEndpoint(isProd: Boolean): String {
        return if (isProd) {
            "https://api.subscriptions.example/v4/graphql"
        } else {
            "https://api-qal.subscriptions.example/v4/graphql"
        }
    }

    fun setup(dataLayer: DataLayer) {
        this.dataLayer = dataLayer
    }
}
