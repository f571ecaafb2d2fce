/*
 * Wraps one required action string as an immutable data value.
 */
package com.intuit.beyond.library.common.models

data class MarketplaceMobileEvent(
    val action: String,
)
