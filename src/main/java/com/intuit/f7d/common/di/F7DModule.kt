/*
 * Hilt module in the singleton component that provides the qualified Logger as an F7DLogger built
 * from the injected Context; because it is unscoped, each injection gets a new instance.
 */
package com.intuit.f7d.common.di

import android.content.Context
import com.intuit.f7d.common.logging.F7DLogger
import com.lorlemex.logging.F7DLoggerQualifier
import com.lorlemex.logging.Logger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class F7DModule {
    @Provides
    @F7DLoggerQualifier
    fun providesLogger(context: Context): Logger {
        return F7DLogger(context)
    }
}
