/*
 * Hilt module in the singleton component that binds the subscriptions feature interface to its
 * implementation, so injecting the interface yields that class.
 */
package com.lorlemex.bills.subscriptions.v2.di

import com.lorlemex.bills.subscriptions.v2.data.feature.ISubscriptionsV2Feature
import com.lorlemex.bills.subscriptions.v2.data.feature.SubscriptionsV2Feature
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface SubscriptionsV2FeatureModule {
    @Binds
    fun bindSubscriptionsV2Feature(
        feature: SubscriptionsV2Feature
    ): ISubscriptionsV2Feature
}
