/*
 * Holds the endpoint lookup keys and the production and e2e base URLs for the data API, interview
 * service and premium service.
 */
package com.intuit.shared.constants

object EndpointConstants {
    /**
     * These keys identify an endpoint in the configuration maps. The URLs below are the values
     * chosen between by build type.
     */
    const val DATA_API_ENDPOINT = "shared.dataAPI"
    const val INTERVIEW_SERVICE_ENDPOINT = "shared.interviewService"

    const val DATA_API_ENDPOINT_PROD_URL = "https://data.api.intuit.com/graphql"
    const val DATA_API_ENDPOINT_E2E_URL = "https://data-e2e.api.intuit.com/graphql"

    const val INTERVIEW_SERVICE_ENDPOINT_PROD_URL = "https://turbointerview.api.intuit.com"
    const val INTERVIEW_SERVICE_ENDPOINT_E2E_URL = "https://turbointerview-e2e.api.intuit.com"

    const val SM_PREMIUM_SERVICE_ENDPOINT_PROD_URL = "https://smpremiumsvc.api.intuit.com"
    const val SM_PREMIUM_SERVICE_ENDPOINT_E2E_URL = "https://smpremiumsvc-e2e.api.intuit.com"
}
