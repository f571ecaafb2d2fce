/*
 * Supplies endpoint configurations in two string-keyed maps, one for GraphQL endpoints and one for
 * REST endpoints.
 */
package com.intuit.datalayer.clientinterfaces;

import com.intuit.datalayer.network.EndpointConfiguration;

import java.util.Map;

public interface EndpointConfigurationManager
{
    Map<String, EndpointConfiguration> getGraphqlEndpointConfigurations();
    Map<String, EndpointConfiguration> getRestEndpointConfigurations();
}
