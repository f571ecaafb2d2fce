/*
 * Provides the ADVCaasConfig object, and because it is a Kotlin object, every injection receives
 * the same instance regardless of @Singleton.
 */
package com.intuit.moneyspotlights.di

import com.lorlemex.config.modules.ADVCaasConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class MoneySpotlightsConfigModule {
    @Provides
    @Singleton
    fun provideMoneySpotlightsConfig(): ADVCaasConfig = ADVCaasConfig
}
