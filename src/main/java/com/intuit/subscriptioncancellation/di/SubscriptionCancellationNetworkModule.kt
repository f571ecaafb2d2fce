/*
 * Supplies the mock flag and the two request-type strings that shared biller code injects through
 * the SubscriptionsList qualifiers.
 */
package com.intuit.subscriptioncancellation.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Optional

@Module
@InstallIn(SingletonComponent::class)
class SubscriptionCancellationNetworkModule {
    @Provides
    @SubscriptionsListUseMocksQualifier
    fun provideUseMocks(@DebugUseMock debugOverride: Optional<Boolean>): Boolean {
        // An empty Optional yields false, so the flag turns on only when another module binds a
        // DebugUseMock Boolean.
        return if (debugOverride.isPresent) debugOverride.get() else false
    }

    @Provides
    @SubscriptionsListServiceRequestTypeQualifier
    fun provideSubscriptionCancellationServiceRequestTypeQualifier(): String {
        return "cancellation"
    }

    @Provides
    @SubscriptionsRequestTypePathQualifier
    fun provideSubscriptionCancellationRequestPathQualifier(): String {
        return "cancel"
    }
}
