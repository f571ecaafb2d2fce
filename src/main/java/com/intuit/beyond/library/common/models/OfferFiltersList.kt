/*
 * Groups a list of per-insertion filter objects into one value.
 */
package com.intuit.beyond.library.common.models

data class OfferFiltersList(
    var offersList: List<OfferIdFilterObject>
)
