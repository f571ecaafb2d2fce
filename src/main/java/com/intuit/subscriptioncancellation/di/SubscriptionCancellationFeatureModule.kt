/*
 * Exposes SubscriptionCancellationFeature as an IMintFeature under a qualifier in the singleton
 * component, which lets it sit beside other IMintFeature bindings.
 */
package com.intuit.subscriptioncancellation.di

import com.intuit.subscriptioncancellation.data.feature.SubscriptionCancellationFeature
import com.lorlemex.feature.IMintFeature
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface SubscriptionCancellationFeatureModule {
    /**
     * The qualifier keeps this binding apart from other IMintFeature bindings, so consumers must
     * request it with the same annotation.
     */
    @Binds
    @SubscriptionCancellationFeatureQualifier
    fun bindSubscriptionCancellationFeature(feature: SubscriptionCancellationFeature): IMintFeature
}
