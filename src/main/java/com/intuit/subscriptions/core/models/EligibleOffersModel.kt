/*
 * Wraps a nullable list of offers; null and empty lists compare unequal.
 */
package com.intuit.subscriptions.core.models

data class EligibleOffersModel constructor(
    val eligibleOffers: List<EligibleOfferModel>?
)
