/*
 * Supplies the qualified IBooleanExperimentManager that SpendingInsightsFeature injects, built for
 * the spendingInsightsPhase1 experiment name. The provider has no scope annotation, so Dagger
 * builds a new manager for each injection.
 */
package com.lorlemex.core.spendingInsights.di

import com.lorlemex.ixp.BooleanExperimentManager
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.ixp.SpendingInsightsPh1ExperimentQualifier
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Dagger Hilt module which provides SpendingInsights feature dependencies
 */
@Module
@InstallIn(SingletonComponent::class)
class SpendingInsightsModule {

    @Provides
    @SpendingInsightsPh1ExperimentQualifier
    fun providesSpendingInsightsExperimentManager(): IBooleanExperimentManager =
        BooleanExperimentManager("spendingInsightsPhase1")
}
