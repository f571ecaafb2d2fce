/*
 * Loads spotlight data by choosing among three injected data sources and converting their
 * OperationResult into MoneySpotlightsData. When mocks are enabled, only the mock source is read.
 * Otherwise the local source is tried first, and the remote source is read only if the local
 * result has an error. On each fetch the repository also registers itself as a cache-clearing
 * listener with the refresh handler, and clearCache empties the local source's cache.
 */
package com.intuit.moneyspotlights.data.repository

import com.intuit.moneyspotlights.data.model.MoneySpotlightsData
import com.intuit.moneyspotlights.data.model.MoneySpotlightsNetworkResponse
import com.intuit.moneyspotlights.data.repository.datasource.IMoneySpotlightsDatasource
import com.intuit.moneyspotlights.data.repository.datasource.local.MoneySpotlightsLocalDatasource
import com.intuit.moneyspotlights.data.repository.datasource.local.MoneySpotlightsRefreshHandler
import com.intuit.moneyspotlights.di.MoneySpotlightsLocalDataSource
import com.intuit.moneyspotlights.di.MoneySpotlightsMockDataSource
import com.intuit.moneyspotlights.di.MoneySpotlightsRemoteDataSource
import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockUtil
import com.lorlemex.data.OperationResult
import javax.inject.Inject

class MoneySpotlightsRepository @Inject constructor(
    @MoneySpotlightsMockDataSource private val mockDataSource: IMoneySpotlightsDatasource,
    @MoneySpotlightsLocalDataSource private val localDataSource: IMoneySpotlightsDatasource,
    @MoneySpotlightsRemoteDataSource private val remoteDataSource: IMoneySpotlightsDatasource,
    private val mockUtil: MoneySpotlightsMockUtil,
    private val dataRefreshHandler: MoneySpotlightsRefreshHandler
) : IMoneySpotlightsRepository, MoneySpotlightsRefreshHandler.IClearMoneySpotlightsCache {
    override suspend fun getMoneySpotlightsData(currentDate: String): MoneySpotlightsData {
        // Registration happens before any source is read, so the listener is in place even if the
        // fetch then fails.
        dataRefreshHandler.addDataRefreshListener(this)
        if (mockUtil.useMocks()) {
            return mockDataSource.getMoneySpotlightsResponse(currentDate).toMoneySpotlightsData()
        } else {
            // A local result without an error is returned directly and the remote source is not
            // called.
            val localResult = localDataSource.getMoneySpotlightsResponse(currentDate)
            if (!localResult.hasError()) {
                return localResult.toMoneySpotlightsData()
            }
            // Whatever the remote source returns is converted as is, so a remote error yields
            // isError=true.
            return remoteDataSource.getMoneySpotlightsResponse(currentDate).toMoneySpotlightsData()
        }
    }

    /**
     * Any error gives isError=true with no lists; otherwise both lists come from the payload and
     * stay null when getData() is null.
     */
    private fun OperationResult<MoneySpotlightsNetworkResponse>.toMoneySpotlightsData(): MoneySpotlightsData {
        if (this.hasError()) {
            return MoneySpotlightsData(isError = true)
        } else {
            return MoneySpotlightsData(
                isError = false,
                moneySpotlights = this.getData()?.moneySpotlights,
                categoryList = this.getData()?.categoryList
            )
        }
    }

    /**
     * The cast throws ClassCastException if the local qualifier is bound to a different
     * implementation.
     */
    override suspend fun clearCache() {
        (localDataSource as MoneySpotlightsLocalDatasource).clearMoneySpotlightsCache()
    }
}
