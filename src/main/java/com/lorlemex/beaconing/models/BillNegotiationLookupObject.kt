/*
 * Mutable data holder whose seven fields are all nullable Strings starting as null, compared by
 * value.
 */
package com.lorlemex.beaconing.models

data class BillNegotiationLookupObject(
    var button_text: String? = null,
    var bill_name: String? = null,
    var annual_savings: String? = null,
    var negotiation_status: String? = null,
    var search_term: String? = null,
    var rate: String? = null,
    var feedback: String? = null
)
