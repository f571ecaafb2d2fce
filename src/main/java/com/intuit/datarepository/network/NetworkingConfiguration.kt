/*
 * Holds an optional GraphQL endpoint and REST endpoints keyed by client name.
 */
package com.intuit.datarepository.network

class NetworkingConfiguration(
        val graphQLEndpoint: EndpointConfiguration? = null,
        val restEndpoints: Map<String, EndpointConfiguration> = mapOf()
)
