/*
 * Binds IFeature to BudgetFtuFeature, so any injection of IFeature in the singleton graph resolves
 * to that class.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.common.BudgetFtuFeature
import com.lorlemex.budgets.ftu.common.IFeature
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface ConditionModule {
    @Binds
    fun bindFeatureCondition(budgetFtuFeature: BudgetFtuFeature): IFeature
}
