/*
 * Hilt singleton-component module that binds IBudgetsRevampFeature to BudgetsRevampFeature, so
 * code depending on the interface receives that implementation.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.common.BudgetsRevampFeature
import com.lorlemex.budgets.ftu.common.IBudgetsRevampFeature
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface BudgetsRevampModule {
    @Binds
    fun bindBudgetsRevampFeature(feature: BudgetsRevampFeature): IBudgetsRevampFeature
}
