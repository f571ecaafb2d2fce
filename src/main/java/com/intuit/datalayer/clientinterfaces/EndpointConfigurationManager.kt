package com.intuit.datalayer.clientinterfaces

import com.intuit.datalayer.network.EndpointConfiguration

interface EndpointConfigurationManager
{
    // Keyed by endpoint name; keys from every manager share one merged map.
    val graphqlEndpointConfigurations: Map<String, EndpointConfiguration>
    val restEndpointConfigurations: Map<String, EndpointConfiguration>
}
