/*
 * Builds SubscriptionCancellationPostBillerDataOperation objects from a source string and a
 * subscription id given at call time. The wrapped
 * SubscriptionCancellationPostBillerDataOperation_Factory fills in the rest. The constructor is
 * package-private, and the static create returns a Provider around one wrapped instance for Dagger
 * to inject.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory;

import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPostBillerDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPostBillerDataOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationPostBillerDataOperationAssistedFactory_Impl implements SubscriptionCancellationPostBillerDataOperationAssistedFactory {
  private final SubscriptionCancellationPostBillerDataOperation_Factory delegateFactory;

  SubscriptionCancellationPostBillerDataOperationAssistedFactory_Impl(
      SubscriptionCancellationPostBillerDataOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SubscriptionCancellationPostBillerDataOperation create(String source, long subscriptionId) {
    // Arguments are swapped on the way to the delegate, so create("s", 42) calls get(42, "s"),
    // matching the delegate's id-first order.
    return delegateFactory.get(subscriptionId, source);
  }

  public static Provider<SubscriptionCancellationPostBillerDataOperationAssistedFactory> create(
      SubscriptionCancellationPostBillerDataOperation_Factory delegateFactory) {
    return InstanceFactory.create(new SubscriptionCancellationPostBillerDataOperationAssistedFactory_Impl(delegateFactory));
  }
}
