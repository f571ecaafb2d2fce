/*
 * Provides two IBooleanExperimentManager bindings of the same type and separates them by
 * qualifier. The revamp binding always returns the one BudgetsRevampExperimentManager object. The
 * CUD provider is unscoped and builds a new instance on each request.
 */
package com.lorlemex.budgets.v2.di

import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetsCudExperimentManager
import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetsCudExperimentManagerQualifier
import com.lorlemex.ixp.BudgetsRevampExperimentManagerQualifier
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.ixp.budgets.BudgetsRevampExperimentManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class FeatureModule {
    @Provides
    @BudgetsRevampExperimentManagerQualifier
    fun provideExperimentManager(): IBooleanExperimentManager {
        return BudgetsRevampExperimentManager
    }

    @Provides
    @BudgetsCudExperimentManagerQualifier
    fun provideBudgetsCudExperimentManager(): IBooleanExperimentManager {
        return BudgetsCudExperimentManager()
    }
}
