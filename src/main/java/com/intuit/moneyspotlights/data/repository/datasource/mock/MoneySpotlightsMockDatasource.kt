/*
 * Serves a canned spotlights response after a half-second pause and picks which one from
 * mock-state flags checked in a fixed order. The currentDate argument is ignored, and when no flag
 * is set the result is an error.
 */
package com.intuit.moneyspotlights.data.repository.datasource.mock

import com.intuit.moneyspotlights.data.model.MoneySpotlightsNetworkResponse
import com.intuit.moneyspotlights.data.repository.datasource.BaseMoneySpotlightsDataSource
import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockUtil
import com.lorlemex.data.OperationResult
import javax.inject.Inject
import kotlinx.coroutines.delay

class MoneySpotlightsMockDatasource @Inject constructor(
    private val mockUtil: MoneySpotlightsMockUtil,
) : BaseMoneySpotlightsDataSource() {

    override suspend fun getMoneySpotlightsResponse(currentDate: String): OperationResult<MoneySpotlightsNetworkResponse> {
        // delay suspends the coroutine for 500 ms without blocking its thread.
        delay(500)
        // The first true flag wins, so if both the success and empty flags are set, success is
        // returned; each branch builds a new provider, which constructs all three mocks.
        return when {
                mockUtil.useSuccessState() -> OperationResult.success(
                    MockMoneySpotlightsProvider().successMock
                )

                mockUtil.useEmptyState() -> OperationResult.success(
                    MockMoneySpotlightsProvider().emptyMock
                )

                mockUtil.useNullState() -> OperationResult.success(
                    MockMoneySpotlightsProvider().nullDataMock
                )

                else -> OperationResult.error("Fake error")
        }
    }
}
