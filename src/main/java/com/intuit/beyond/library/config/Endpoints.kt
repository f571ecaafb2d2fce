/*
 * Groups the four service endpoint strings, each marked @Required, as read-only constructor
 * properties.
 */
package com.intuit.beyond.library.config

class Endpoints(
        @Required val bupServiceEndpoint: String,
        @Required val pqServiceEndpoint: String,
        @Required val contentPersonalizationServiceEndpoint: String,
        @Required val insightsServiceEndpoint: String
)
