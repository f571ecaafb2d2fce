/*
 * Copies a nullable pre-qualification offers response into mutable, serializable properties; a
 * null response leaves every property null.
 */
package com.intuit.beyond.library.prequal.shared

import com.intuit.beyond.library.prequal.models.LoanDetails
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.models.PreQualOffers
import com.intuit.beyond.library.prequal.models.TextReplacement
import java.io.Serializable

class OffersResults(response: PreQualOffers?): Serializable {
    var defaultOffers: List<Offer>? = response?.offers
    /**
     * Starts as the same list as defaultOffers; the two differ only once one of them is
     * reassigned.
     */
    var offers: List<Offer>? = defaultOffers
    var headerTextReplacements: List<TextReplacement>? = response?.textReplacements
    var type: String? = response?.type
    var applicationId: String? = response?.id
    var loanDetails: LoanDetails? = response?.loanDetails

    fun hasTextReplacements() = !headerTextReplacements.isNullOrEmpty()
}
