/*
 * Holds one nullable offer id string, compared by value.
 */
package com.intuit.subscriptions.core.models

data class EligibleOfferModel constructor(
    val offerId: String?
)
