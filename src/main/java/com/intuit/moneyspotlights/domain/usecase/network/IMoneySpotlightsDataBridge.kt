package com.intuit.moneyspotlights.domain.usecase.network

import com.intuit.moneyspotlights.data.model.Category
import com.intuit.moneyspotlights.data.model.MoneySpotlight

/**
 * Supplies spotlight and category data to the use cases. Each getter suspends because an
 * implementation may have to fetch the data before it can answer.
 */
interface IMoneySpotlightsDataBridge {

    /**
     * Asynchronously retrieves a sorted list of money spotlights.
     * @return The sorted list of MoneySpotlight objects or null if there are none.
     */
    suspend fun getMoneySpotlightList(): List<MoneySpotlight>?

    /**
     * Asynchronously retrieves a list of spending categories.
     * @return The list of Category objects or null if there are none.
     */
    suspend fun getSpendingCategories(): List<Category>?

    /**
     * Asynchronously determines if there was an error in data retrieval.
     * @return A boolean value indicating if there was an error.
     */
    suspend fun getIsError(): Boolean
}
