/*
 * Groups optional lists of offers, filter strings and experiments; unlike neighbouring models, it
 * does not implement Serializable.
 */
package com.intuit.beyond.library.objects

data class AdsResponse(
    var ads: List<BUPOffer>? = null,
    var filters: List<String>? = null,
    var experiments: List<Experiment>? = null
)
