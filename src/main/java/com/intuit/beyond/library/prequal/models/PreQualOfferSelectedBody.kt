/*
 * Describes one selected offer by type, id and URL; every field is nullable.
 */
package com.intuit.beyond.library.prequal.models

data class PreQualOfferSelectedBody (
    var type:String? = null,
    var selectedOfferId:String? = null,
    var selectedOfferUrl:String? = null
) : PreQualOfferSelectedInterface
