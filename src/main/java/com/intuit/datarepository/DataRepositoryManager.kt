package com.intuit.datarepository

import com.intuit.datarepository.exceptions.SandboxInitializationException
import com.intuit.datarepository.network.EndpointConfiguration
import com.intuit.datarepository.network.NetworkingConfiguration
import com.intuit.datarepository.network.NetworkingManager
import com.intuit.datarepository.utils.DataLayerLogger
import com.intuit.intuitappshelllib.AppSandbox

/**
 * Class that is responsible for handling all of the global interactions between the data layer and the application
 */
object DataRepositoryManager {

    /**
     * Sandbox instance for the current application.
     */
    internal var sandbox: AppSandbox? = null
    internal var logger: DataLayerLogger? = null

    /**
     * Advertising identifier
     */
    internal val advertisingId: String? = null

    /**
     * Class that will manage all network calls and requests
     */
    var networkingManager: NetworkingManager? = null

    /**
     * Intializes the singleton
     */
    fun initialize(dataLayerConfig: DataLayerConfig) {
        // get list of endpoints and register each endpoint
        var restEndpoints = mutableMapOf<String, EndpointConfiguration>()
        dataLayerConfig.endpointConfigurations.forEach {
            // Endpoints are merged in list order, so a key repeated by a later configuration
            // replaces the earlier entry.
            restEndpoints.putAll(it.restEndpointConfigurations)
        }

        // Initialize the networking stack with the graphql endpoint and the rest endpoints
        initialize(NetworkingConfiguration(
            graphQLEndpoint = dataLayerConfig.graphqlEndpoint,
            restEndpoints = restEndpoints
        ))
        // get sandbox initalized
        sandbox = dataLayerConfig.sandbox
        // init the logger
        if (sandbox?.loggingDelegate == null)
            // Thrown after the networking manager and sandbox are already assigned, so a failed
            // call leaves those set while the logger is not created.
            throw SandboxInitializationException("logging delegate not initialized")
        logger = DataLayerLogger(sandbox?.loggingDelegate)

    }

    /**
     * Each call replaces any existing networking manager instead of reusing it.
     */
    private fun initialize(networkingConfiguration: NetworkingConfiguration) {
        // Initialize the networking stack with the given configuration
        networkingManager = NetworkingManager(networkingConfiguration)
    }
}
