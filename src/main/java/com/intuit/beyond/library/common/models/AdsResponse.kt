/*
 * Top-level ads payload holding offers, filter names and experiment assignments, all nullable.
 */
package com.intuit.beyond.library.common.models

import androidx.annotation.Keep

@Keep
data class AdsResponse(
    var ads: List<BUPOffer>? = null,
    var filters: List<String>? = null,
    var experiments: List<Experiment>? = null
)
