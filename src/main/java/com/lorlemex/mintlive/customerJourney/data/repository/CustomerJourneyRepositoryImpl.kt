/*
 * Fetches a customer journey through a data source obtained from an injected factory and turns the
 * data source's result into a nullable value. An error result is logged through the app shell
 * logger, using the application context and an event map built by DataLayerHelper, and then comes
 * back as null. Any other result yields its data. The factory is asked for a data source on every
 * call.
 */
package com.lorlemex.mintlive.customerJourney.data.repository

import android.content.Context

import com.lorlemex.mintlive.common.utils.DataLayerHelper
import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourney
import com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.CustomerJourneyDataSource
import com.lorlemex.mintlive.customerJourney.di.factory.CustomerJourneyDataSourceFactory
import com.lorlemex.shared.appshell.ext.LoggingHelper

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class CustomerJourneyRepositoryImpl @Inject constructor(
    private val dataSourceFactory: CustomerJourneyDataSourceFactory,
    @ApplicationContext private val context: Context
): CustomerJourneyRepository {

    /**
     * This is a getter, not a stored field, so create() runs on every access and each fetch uses
     * whatever the factory returns at that moment.
     */
    private val dataSource: CustomerJourneyDataSource
        get() = dataSourceFactory.create()

    override suspend fun getCustomerJourney(authId: String): CustomerJourney? {
        val result = dataSource.getCustomerJourney(authId)
        return when {
            result.isErrorState() -> {
                LoggingHelper.appShellLogError(
                    context,
                    "mint_live_get_customer_journey_error",
                    with(DataLayerHelper) { result.getEventMap("get_customer_journey") }
                )
                // Callers cannot tell a logged error from a journey that is simply absent, since
                // both come back as null.
                null
            }
            else -> {
                result._data
            }
        }
    }
}
