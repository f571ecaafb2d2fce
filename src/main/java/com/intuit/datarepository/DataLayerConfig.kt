package com.intuit.datarepository

import com.intuit.datarepository.clientinterfaces.EndpointConfigurationManager
import com.intuit.datarepository.network.EndpointConfiguration
import com.intuit.intuitappshelllib.AppSandbox

/**
 * A data class representation of a config to describe the layout and behavior of the Data layer
 *
 * @property sandbox The application sandbox instance that the Data layer will live in and take services from
 * @property advertisingId The advertising identifier
 * @property graphqlEndpoint The graphql endpoint that this data layer will communicate with
 * @property endpointConfigurations The list of endpoint configurations that the data layer needs
 *
 * @constructor Create a data layer config object
 */
data class DataLayerConfig(
    val sandbox: AppSandbox,
    val advertisingId: String,
    val graphqlEndpoint: EndpointConfiguration,
    val endpointConfigurations: List<EndpointConfigurationManager>
)
