package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * @class OffersResults
 * @purpose Used to transform the response body from Offers API to below model
 */
class OffersResults(response: PreQualOffers?) : Serializable {
    var allOffers: List<Offer>? = null
    var offers: List<Offer>? = null
    var filteredOffers: List<Offer>? = null
    var headerTextReplacements: List<TextReplacement>? = null
    var type: String? = null
    var applicationId: String? = null
    var loanDetails: LoanDetails? = null

    /**
     * A null response leaves every field null.
     */
    init {
        allOffers = response?.offers
        // filteredOffers and offers start as the same list as allOffers, not copies.
        filteredOffers = allOffers
        offers = allOffers
        headerTextReplacements = response?.textReplacements
        type = response?.type
        applicationId = response?.id
        loanDetails = response?.loanDetails
    }
}
