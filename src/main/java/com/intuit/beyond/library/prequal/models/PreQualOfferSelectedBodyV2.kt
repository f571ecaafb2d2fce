/*
 * Lists the selected offers; unlike the other body, this list has no default and cannot be null.
 */
package com.intuit.beyond.library.prequal.models

data class PreQualOfferSelectedBodyV2 (
    var selectedOffers:List<PreQualOfferSelectedInfo>
) : PreQualOfferSelectedInterface
