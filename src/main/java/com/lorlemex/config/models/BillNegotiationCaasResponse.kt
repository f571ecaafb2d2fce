package com.lorlemex.config.models

/**
 *  This class is a model class which contains all the variable for the Bill Negotiation CAAS file.
 */
data class BillNegotiationCaasResponse(
    var negotiation: NegotiationData? = null,
    var paymentsScreen: PaymentsScreenData? = null,
    var discoveryHook: DiscoveryHook? = null,
    var carouselData: CarouselData? = null
)
