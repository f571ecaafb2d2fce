/*
 * Supplies SplunkReporter wherever ISplunkReporter is injected, so changing the reporting
 * implementation means changing only this one binding.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.common.ISplunkReporter
import com.lorlemex.budgets.ftu.common.SplunkReporter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal interface SplunkModule {

    @Binds
    fun bindSplunkReporter(reporter: SplunkReporter): ISplunkReporter
}
