/*
 * Pairs an insertion id with the list of filters that apply to it.
 */
package com.intuit.beyond.library.common.models

data class OfferIdFilterObject(
    var insertionId: String,
    var filters: List<FilterObject>
)
