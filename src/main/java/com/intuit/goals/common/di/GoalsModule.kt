package com.intuit.goals.common.di

import android.content.Context
import com.intuit.goals.common.domain.logging.GoalsLogger
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class GoalsModule {

    @Binds
    @GoalsLoggerQualifier
    abstract fun bindLogger(logger: GoalsLogger): Logger

    /**
     * The older goals screens' logger (com.intuit.goals.common.logging), which
     * GoalsModule_ProvidesLoggerFactory hands out; the app's graph binds its logger through
     * bindLogger above.
     */
    fun providesLogger(context: Context): com.intuit.goals.common.logging.Logger =
        com.intuit.goals.common.logging.GoalsLogger(context)
}
