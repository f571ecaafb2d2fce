/*
 * Shared fetch contract for the mock, local and remote spotlight sources, returning the network
 * response wrapped in OperationResult.
 */
package com.intuit.moneyspotlights.data.repository.datasource

import com.intuit.moneyspotlights.data.model.MoneySpotlightsNetworkResponse
import com.lorlemex.data.OperationResult

interface IMoneySpotlightsDatasource {
    suspend fun getMoneySpotlightsResponse(currentDate: String): OperationResult<MoneySpotlightsNetworkResponse>
}
