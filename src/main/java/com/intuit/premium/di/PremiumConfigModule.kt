/*
 * Hilt module in the singleton component that supplies PremiumCaaSConfig to injected classes.
 */
package com.intuit.premium.di

import com.lorlemex.config.modules.PremiumCaaSConfig

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class PremiumConfigModule {

    @Provides
    @Singleton
    fun providePremiumConfig(): PremiumCaaSConfig {
        // Hands out the existing object itself rather than building a new instance.
        return PremiumCaaSConfig
    }
}
