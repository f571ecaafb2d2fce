/*
 * Mutable data holder of seven nullable String fields, each starting null, with data-class value
 * equality.
 */
package com.lorlemex.beaconing.models

data class SCLookupObject(
    var button_text: String? = null,
    var sub_name: String? = null,
    var monthly_cost: String? = null,
    var cancel_reason: String? = null,
    var search_term: String? = null,
    var rate: String? = null,
    var feedback: String? = null
)
