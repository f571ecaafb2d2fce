/*
 * Builds SubscriptionCancellationUpdateCacheDataOperation instances from a BillersResponse that
 * the caller passes at run time. Each create call forwards that response to a wrapped
 * SubscriptionCancellationUpdateCacheDataOperation_Factory, which adds the dependency it draws
 * from its own provider. The static create wraps one implementation in a Provider, so the
 * dependency graph hands out that single object wherever the assisted factory interface is
 * injected.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.local.assistedFactory;

import com.intuit.shared.model.BillersResponse;
import com.intuit.subscriptioncancellation.data.repository.datasource.local.operation.SubscriptionCancellationUpdateCacheDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.local.operation.SubscriptionCancellationUpdateCacheDataOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationUpdateCacheDataOperationAssistedFactory_Impl implements SubscriptionCancellationUpdateCacheDataOperationAssistedFactory {
  /**
   * Holds the injected provider for the operation's other dependency; this class contributes only
   * the caller's argument.
   */
  private final SubscriptionCancellationUpdateCacheDataOperation_Factory delegateFactory;

  SubscriptionCancellationUpdateCacheDataOperationAssistedFactory_Impl(SubscriptionCancellationUpdateCacheDataOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SubscriptionCancellationUpdateCacheDataOperation create(BillersResponse billersResponse) {
    // Nothing is cached: every call builds a new operation, and the same BillersResponse can be
    // passed more than once.
    return delegateFactory.get(billersResponse);
  }

  public static Provider<SubscriptionCancellationUpdateCacheDataOperationAssistedFactory> create(SubscriptionCancellationUpdateCacheDataOperation_Factory delegateFactory) {
    // InstanceFactory returns this one implementation on every get(), so all injection points
    // share it; it keeps no per-call state, so sharing it is harmless.
    return InstanceFactory.create(new SubscriptionCancellationUpdateCacheDataOperationAssistedFactory_Impl(delegateFactory));
  }
}
