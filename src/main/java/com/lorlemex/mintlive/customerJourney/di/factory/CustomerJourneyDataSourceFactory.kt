/*
 * Abstraction that hands out the customer journey data source chosen at runtime.
 */
package com.lorlemex.mintlive.customerJourney.di.factory

import com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.CustomerJourneyDataSource

interface CustomerJourneyDataSourceFactory {
    fun create(): CustomerJourneyDataSource
}
