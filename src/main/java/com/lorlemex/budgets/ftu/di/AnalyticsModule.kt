/*
 * Hilt module in the singleton component that binds IAnalyticsReporter to AnalyticsReporter, so
 * injecting the interface yields that class.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.common.AnalyticsReporter
import com.lorlemex.budgets.ftu.common.IAnalyticsReporter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface AnalyticsModule {
    @Binds
    fun bindAnalyticsReporter(analyticsReporter: AnalyticsReporter): IAnalyticsReporter
}
