/*
 * Binds SpendingInsightsFeature as the IFeature tagged SpendingInsightsPh1Feature in the singleton
 * component, so code asking for that qualified IFeature gets this class, built through its
 * injected constructor.
 */
package com.lorlemex.core.spendingInsights.di

import com.lorlemex.core.spendingInsights.data.feature.SpendingInsightsFeature
import com.lorlemex.feature.IFeature
import com.lorlemex.feature.SpendingInsightsPh1Feature
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AbstractSpendingInsightsModule {

    @SpendingInsightsPh1Feature
    @Binds
    abstract fun bindSpendingInsightsPh1Feature(
        spendingInsightsPh1Feature: SpendingInsightsFeature
    ): IFeature
}
