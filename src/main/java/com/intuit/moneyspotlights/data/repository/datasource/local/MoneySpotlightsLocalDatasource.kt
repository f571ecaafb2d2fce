/*
 * Reads cached money spotlights through the data layer and turns the cache lookup status into an
 * OperationResult, logging each outcome to both the app-shell logger and Timber.
 * getMoneySpotlightsResponse runs a RetrieveMoneySpotlightsData operation and hands the result to
 * handleGraphQLDataResponse. clearMoneySpotlightsCache removes whatever the data store holds under
 * MoneySpotlightsDataIdentifier.
 */
package com.intuit.moneyspotlights.data.repository.datasource.local

import android.content.Context
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.datastore.RetrievalAttemptStatus
import com.intuit.moneyspotlights.data.model.MoneySpotlightsNetworkResponse
import com.intuit.moneyspotlights.data.repository.datasource.BaseMoneySpotlightsDataSource
import com.intuit.moneyspotlights.data.repository.datasource.local.datalayer.operation.retrieve.RetrieveMoneySpotlightsData
import com.intuit.moneyspotlights.data.repository.datasource.remote.datalayer.identifier.MoneySpotlightsDataIdentifier
import com.lorlemex.data.OperationResult
import com.lorlemex.shared.appshell.ext.LoggingHelperObject
import com.lorlemex.util.getTAG
import javax.inject.Inject
import kotlin.collections.mapOf
import timber.log.Timber

class MoneySpotlightsLocalDatasource @Inject constructor(
    private val context: Context,
    private val logger: LoggingHelperObject,
    private val dataLayer: DataLayer,
) : BaseMoneySpotlightsDataSource() {
    /**
     * The result depends only on what the data layer reports for the local cache lookup;
     * currentDate is not passed into the retrieve operation.
     */
    override suspend fun getMoneySpotlightsResponse(currentDate: String): OperationResult<MoneySpotlightsNetworkResponse> {
        val retrieveMoneySpotlightsData = RetrieveMoneySpotlightsData()
        val dataOperationResult = dataLayer.perform(retrieveMoneySpotlightsData)
        return handleGraphQLDataResponse(dataOperationResult)
    }

    suspend fun clearMoneySpotlightsCache() {
        dataLayer.dataStore.clearStoreIdentifier(MoneySpotlightsDataIdentifier())
    }

    /**
     * The branch is picked from localCacheRetrievalResult alone, and the payload is read only when
     * the status is Retrieved. Every other status returns an error carrying an event-name key.
     */
    fun <T> handleGraphQLDataResponse(dataOperationResult: DataOperationResult<T>): OperationResult<T> =
        when (val localCacheRetrievalResult = dataOperationResult.localCacheRetrievalResult) {
            is RetrievalAttemptStatus.Retrieved -> {
                logger.appShellLogDebugHelper(context, "money_spotlights_retrieve_spotlights_cache_success")
                Timber.tag(getTAG()).d("Money spotlights successfully retrieved from cache")
                // A Retrieved status can still yield a success with a null value when the result's
                // data, or the data inside it, is null.
                OperationResult.success(dataOperationResult.data?.data)
            }
            is RetrievalAttemptStatus.DataNotFound -> {
                // A cache miss is only traced to Timber and is not sent to the app-shell logger,
                // unlike the skipped and failure cases.
                Timber.tag(getTAG()).d("Money spotlights not found in cache")
                OperationResult.error("money_spotlights_retrieve_spotlights_cache_data_not_found")
            }
            is RetrievalAttemptStatus.Skipped -> {
                logger.appShellLogErrorHelper(context, "money_spotlights_retrieve_spotlights_cache_skipped")
                Timber.tag(getTAG()).d("Skipped fetching money spotlights from cache")
                OperationResult.error("money_spotlights_retrieve_spotlights_cache_skipped")
            }
            is RetrievalAttemptStatus.Failure -> {
                logger.appShellLogErrorHelper(
                    context,
                    "money_spotlights_retrieve_spotlights_cache_error",
                    mapOf("error" to localCacheRetrievalResult.error?.message.orEmpty())
                )
                Timber.tag(getTAG())
                    .e("Failure to fetch money spotlights from cache. Error: ${localCacheRetrievalResult.error?.message}")
                OperationResult.error("money_spotlights_retrieve_spotlights_cache_error")
            }
            else -> {
                logger.appShellLogErrorHelper(context, "money_spotlights_retrieve_spotlights_cache_error")
                Timber.tag(getTAG()).e("Failure to fetch money spotlights from cache")
                OperationResult.error("money_spotlights_retrieve_spotlights_cache_error")
            }
        }
}
