package com.intuit.datarepository.clientinterfaces

import com.intuit.datarepository.network.EndpointConfiguration

/**
 * Implementation of this interface supplies the network callers configurations
 * Allows consumers of the library to know the key when creating a network caller
 */
interface EndpointConfigurationManager {
    /**
     * Mutable, so holders can add or replace endpoint configurations after creation.
     */
    val restEndpointConfigurations: MutableMap<String, EndpointConfiguration>
}
