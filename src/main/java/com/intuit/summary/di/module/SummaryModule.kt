/*
 * Binds SummaryLogger app-wide as the Logger marked with SummaryLoggerQualifier, which is the
 * logger the fragment module passes into SummaryCardsAdapter.
 */
package com.intuit.summary.di.module

import com.intuit.summary.domain.usecase.logging.SummaryLogger
import com.lorlemex.logging.Logger
import com.lorlemex.logging.SummaryLoggerQualifier

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SummaryModule {
    @Binds
    @SummaryLoggerQualifier
    abstract fun bindLogger(logger: SummaryLogger): Logger
}
