/*
 * Supplies PointsLogger app-wide as a Logger under PointsLoggerQualifier. Only injection points
 * that ask for Logger with that qualifier receive it.
 */
package com.intuit.points.di

import com.intuit.points.domain.usecase.logging.PointsLogger
import com.lorlemex.logging.Logger
import com.lorlemex.logging.PointsLoggerQualifier

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class PointsModule {
    @Binds
    @PointsLoggerQualifier
    abstract fun bindLogger(logger: PointsLogger): Logger
}
