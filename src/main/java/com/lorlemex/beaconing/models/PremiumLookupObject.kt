/*
 * Fields are vals defaulting to null, so changes need the data-class copy.
 */
package com.lorlemex.beaconing.models

data class PremiumLookupObject(
    val buttonText: String? = null,
    val forDialogTitled: String? = null,
    val title: String? = null
)
