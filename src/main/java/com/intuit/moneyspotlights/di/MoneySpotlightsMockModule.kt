/*
 * Provides the MoneySpotlightsMockUtil object. The method is unscoped, yet every call returns the
 * same instance because the value is a Kotlin object.
 */
package com.intuit.moneyspotlights.di

import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockUtil
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class MoneySpotlightsMockModule {

    @Provides
    fun provideMockUtil(): MoneySpotlightsMockUtil {
        return MoneySpotlightsMockUtil
    }
}
