/*
 * Response shape with a required spotlight list and a category list that defaults to null.
 */
package com.intuit.moneyspotlights.data.model

data class MoneySpotlightsNetworkResponse(
    val moneySpotlights: List<MoneySpotlight>,
    val categoryList: List<Category>? = null
)
