/*
 * Runs one network operation for each configured trend category and reports how each one ended. It
 * reads the config response first and requests nothing when that is null. For each list entry, the
 * assisted factory builds an operation from that entry's query parameters and the shared
 * top-category count. The data layer performs each operation in turn, and its data state decides
 * which event is sent. Event names end in the lowercased report type.
 */
package com.lorlemex.data.trendsV2.data.repository.datasource.remote

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.utils.DataState
import com.lorlemex.config.modules.TrendByCategoryCaaSConfig
import com.lorlemex.data.trendsV2.di.assistedFactory.TopCategoriesViaTrendsNetworkOperationAssistedFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import javax.inject.Inject

class RemoteDataSource @Inject constructor(
    private val dataLayer: DataLayer,
    private val reporter: IReporter,
    private val topCategoriesViaTrendsNetworkOperationAssistedFactory: TopCategoriesViaTrendsNetworkOperationAssistedFactory,
) : IDataSource {

    override suspend fun getTopCategoryByTrendsAmount() {
        val trendByCategoriesConfig = TrendByCategoryCaaSConfig.response

        if (trendByCategoriesConfig == null) {
            reporter.reportEvent(Event("trendsV2AlertCaaSResponseNull"))
            return
        }

        // The same count goes to every operation, so each report type keeps the same number of top
        // categories.
        val countOfTopCategoriesToShow =
            trendByCategoriesConfig.topCategoriesToShow.count

        trendByCategoriesConfig.trendByCategoryList.forEach { trendByCategory ->
            val operation = dataLayer.perform(
                topCategoriesViaTrendsNetworkOperationAssistedFactory.create(
                    trendByCategory.queryParameters,
                    countOfTopCategoriesToShow
                )
            ) as NetworkedOperationResult

            // A null result or data, or any state other than Loaded or LoadingError, goes to the
            // else branch.
            when (val data = operation.dataOperationResult?.data) {
                is DataState.Loaded -> {
                    // The event name includes the lowercased report type, so a report type of
                    // "EXPENSE" sends "trendsV2RestCallSuccess_expense".
                    val reportType = trendByCategory.queryParameters.reportType.lowercase()
                    reporter.reportEvent(
                        Event("trendsV2RestCallSuccess_${reportType}")
                    )
                }

                is DataState.LoadingError -> {
                    val reportType = trendByCategory.queryParameters.reportType.lowercase()
                    // When restError is null, the message, code and network props are all null.
                    reporter.reportEvent(
                        Event("trendsV2RestCallError_${reportType}")
                            .addProp(
                                "errorMessage",
                                data.error.restError?.message
                            )
                            .addProp(
                                "error_code",
                                data.error.restError?.code
                            )
                            .addProp(
                                "isNetworkError",
                                data.error.restError?.isNetwork
                            )
                    )
                }

                else -> {
                    val reportType = trendByCategory.queryParameters.reportType.lowercase()
                    reporter.reportEvent(
                        Event("trendsV2AlertRestCallInvalidDataSate_${reportType}")
                    )
                }
            }
        }
    }
}
