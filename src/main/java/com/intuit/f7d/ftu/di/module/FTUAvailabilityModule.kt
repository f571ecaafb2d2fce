/*
 * Binds FTUInsightsAvailabilityHandler as the AvailabilityHandler in the app-wide singleton
 * component, so code that injects AvailabilityHandler gets the insights availability check.
 */
package com.intuit.f7d.ftu.di.module

import com.intuit.f7d.ftu.domain.usecase.availability.AvailabilityHandler
import com.intuit.f7d.ftu.domain.usecase.availability.FTUInsightsAvailabilityHandler
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class FTUAvailabilityModule {
    @Binds
    abstract fun providesFTUInsightsAvailabilityHandler(handler: FTUInsightsAvailabilityHandler): AvailabilityHandler
}
