/*
 * Holds endpoint configurations keyed by string for GraphQL and REST, both empty by default.
 */
package com.intuit.datalayer.network

class NetworkingConfiguration(
    val graphQLEndpoints: Map<String, EndpointConfiguration> = mapOf(),
    val restEndpoints: Map<String, EndpointConfiguration> = mapOf()
) {
}
