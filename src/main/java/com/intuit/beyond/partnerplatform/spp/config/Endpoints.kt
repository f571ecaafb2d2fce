package com.intuit.beyond.partnerplatform.spp.config

/**
 * Endpoints POJO class. This is the class that represents the endpoints fetched from CaaS.
 */
class Endpoints {
    /**
     * Both endpoints are required; missing either one fails the whole parse.
     */
    @Required
    var pqServiceEndpoint: String? = null
        private set
    @Required
    var contentPersonalizationServiceEndpoint: String? = null
        private set

}
