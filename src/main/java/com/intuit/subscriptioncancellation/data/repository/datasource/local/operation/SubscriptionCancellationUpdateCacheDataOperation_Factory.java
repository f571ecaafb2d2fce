/*
 * Builds SubscriptionCancellationUpdateCacheDataOperation from two inputs: a
 * SubscriptionsListDataIdentifier taken from an injected provider, and a BillersResponse passed in
 * by the caller. It does not implement Dagger's no-argument Factory, because the response is only
 * known at call time. SubscriptionCancellationUpdateCacheDataOperationAssistedFactory_Impl wraps
 * it and calls get(billersResponse).
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.local.operation;

import com.intuit.shared.model.BillersResponse;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionsListDataIdentifier;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationUpdateCacheDataOperation_Factory {
    /**
     * The only injected dependency. It is resolved on each get call rather than once at
     * construction.
     */
    private final Provider<SubscriptionsListDataIdentifier> subscriptionsListDataIdentifierProvider;

    public SubscriptionCancellationUpdateCacheDataOperation_Factory(
            Provider<SubscriptionsListDataIdentifier> subscriptionsListDataIdentifierProvider) {
        this.subscriptionsListDataIdentifierProvider = subscriptionsListDataIdentifierProvider;
    }

    public SubscriptionCancellationUpdateCacheDataOperation get(BillersResponse billersResponse) {
        // The constructor takes the identifier first and the response second; newInstance keeps
        // that order. Any change to the operation's constructor signature must be matched here.
        return newInstance(subscriptionsListDataIdentifierProvider.get(), billersResponse);
    }

    public static SubscriptionCancellationUpdateCacheDataOperation_Factory create(
            Provider<SubscriptionsListDataIdentifier> subscriptionsListDataIdentifierProvider) {
        return new SubscriptionCancellationUpdateCacheDataOperation_Factory(
                subscriptionsListDataIdentifierProvider);
    }

    /**
     * Lets a caller that already holds both values skip the provider entirely.
     */
    public static SubscriptionCancellationUpdateCacheDataOperation newInstance(
            SubscriptionsListDataIdentifier subscriptionsListDataIdentifier,
            BillersResponse billersResponse) {
        return new SubscriptionCancellationUpdateCacheDataOperation(subscriptionsListDataIdentifier,
                billersResponse);
    }
}
