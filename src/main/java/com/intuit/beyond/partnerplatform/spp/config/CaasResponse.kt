package com.intuit.beyond.partnerplatform.spp.config

/**
 * Root POJO class for CaaS response.
 */
class CaasResponse {
    /**
     * CaasResponseDeserializer rejects JSON in which this is absent or null.
     */
    @Required
    var endpoints: Endpoints? = null
        private set
}
