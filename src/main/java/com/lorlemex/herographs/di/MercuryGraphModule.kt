/*
 * Supplies Hilt's singleton component with the Logger bound to MercuryGraphLoggerQualifier, built
 * as a MercuryGraphLogger from the injected Context.
 */
package com.lorlemex.herographs.di

import android.content.Context
import com.lorlemex.herographs.logging.MercuryGraphLogger
import com.lorlemex.logging.Logger
import com.lorlemex.logging.MercuryGraphLoggerQualifier
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class MercuryGraphModule {

    /**
     * It is unscoped, so each injection point gets its own new logger.
     */
    @Provides
    @MercuryGraphLoggerQualifier
    fun providesLogger(
        context: Context
    ): Logger = MercuryGraphLogger(context)

}
