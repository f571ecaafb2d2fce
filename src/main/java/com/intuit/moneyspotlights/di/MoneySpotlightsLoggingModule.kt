/*
 * Provides the LoggingHelperObject object, which MoneySpotlightsRemoteDatasource receives as its
 * logger. Because it is an object, every injection gets the same instance.
 */
package com.intuit.moneyspotlights.di

import com.lorlemex.shared.appshell.ext.LoggingHelperObject
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class MoneySpotlightsLoggingModule {
    @Provides
    @Singleton
    fun provideAppShellLoggingUtil(): LoggingHelperObject = LoggingHelperObject
}
