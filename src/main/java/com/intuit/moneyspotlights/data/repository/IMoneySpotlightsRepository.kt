/*
 * Declares one suspending call that loads spotlight data for a date string.
 */
package com.intuit.moneyspotlights.data.repository

import com.intuit.moneyspotlights.data.model.MoneySpotlightsData

interface IMoneySpotlightsRepository {
    suspend fun getMoneySpotlightsData(currentDate: String): MoneySpotlightsData
}
