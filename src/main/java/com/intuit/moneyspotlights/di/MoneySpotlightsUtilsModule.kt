/*
 * Supplies one Calendar for the app's lifetime. Calendar is mutable, so a change made by one
 * injectee is seen by all the others.
 */
package com.intuit.moneyspotlights.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Calendar
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class MoneySpotlightsUtilsModule {

    @Provides
    @Singleton
    fun provideCalendarInstance(): Calendar = Calendar.getInstance()
}
