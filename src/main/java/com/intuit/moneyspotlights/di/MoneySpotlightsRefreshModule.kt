/*
 * Makes the MoneySpotlightsRefreshHandler instance injectable through the singleton component.
 */
package com.intuit.moneyspotlights.di

import com.intuit.moneyspotlights.data.repository.datasource.local.MoneySpotlightsRefreshHandler
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class MoneySpotlightsRefreshModule {
    /**
     * Returns the instance referenced by name rather than constructing a new one, with no scope
     * annotation.
     */
    @Provides
    fun provideRefreshHandler() = MoneySpotlightsRefreshHandler
}
