/*
 * Binds MoneySpotlightsFeature as an IMintFeature under MoneySpotlightsFeatureQualifier, so only
 * injection sites that carry that qualifier receive this implementation.
 */
package com.intuit.moneyspotlights.di

import com.intuit.moneyspotlights.data.feature.MoneySpotlightsFeature
import com.lorlemex.feature.IMintFeature
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface MoneySpotlightsFeatureModule {

    @Binds
    @MoneySpotlightsFeatureQualifier
    fun bindMoneySpotlightsFeature(
        moneySpotlightsFeature: MoneySpotlightsFeature
    ): IMintFeature
}
