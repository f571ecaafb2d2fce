/*
 * Binds IRefreshHandler to the RefreshHandler object, so every injection gets that same instance
 * even though the provider is unscoped.
 */
package com.lorlemex.budgets.v2.di

import com.lorlemex.budgets.ftu.domain.usecase.RefreshHandler
import com.lorlemex.budgets.ftu.domain.usecase.budget.IRefreshHandler

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class RefreshHandlerModule {
    @Provides
    fun provideRefreshHandler(): IRefreshHandler {
        return RefreshHandler
    }
}
