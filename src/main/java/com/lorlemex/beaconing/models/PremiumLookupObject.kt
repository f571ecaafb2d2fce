package com.lorlemex.beaconing.models

/**
 * Fields are read-only; use copy to change one.
 */
data class PremiumLookupObject(
    val button_text: String? = null,
    val error_code: String? = null
)
