/*
 * Result holder with an error flag, plus spotlight and category lists that may be null.
 */
package com.intuit.moneyspotlights.data.model

data class MoneySpotlightsData(
    val isError: Boolean,
    val moneySpotlights: List<MoneySpotlight>? = null,
    val categoryList: List<Category>? = null
)
