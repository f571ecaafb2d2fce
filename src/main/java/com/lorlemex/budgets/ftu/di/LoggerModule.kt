/*
 * Makes AndroidLogger the implementation supplied wherever an ILogger is injected across the
 * singleton component.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.log.AndroidLogger
import com.lorlemex.budgets.ftu.log.ILogger
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal interface LoggerModule {

    @Binds
    fun bindLogger(logger: AndroidLogger): ILogger
}
