package com.intuit.goals.common.di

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
}
