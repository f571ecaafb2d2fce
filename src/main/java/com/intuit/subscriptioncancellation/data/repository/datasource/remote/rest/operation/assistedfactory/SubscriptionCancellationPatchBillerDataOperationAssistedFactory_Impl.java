/*
 * Lets callers build SubscriptionCancellationPatchBillerDataOperation objects by passing a source
 * string and a subscription id at run time. Every other dependency comes from the wrapped
 * SubscriptionCancellationPatchBillerDataOperation_Factory. The static create wraps one instance
 * in a Provider that returns that same object on each request.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory;

import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPatchBillerDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPatchBillerDataOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationPatchBillerDataOperationAssistedFactory_Impl implements SubscriptionCancellationPatchBillerDataOperationAssistedFactory {
  private final SubscriptionCancellationPatchBillerDataOperation_Factory delegateFactory;

  SubscriptionCancellationPatchBillerDataOperationAssistedFactory_Impl(
      SubscriptionCancellationPatchBillerDataOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SubscriptionCancellationPatchBillerDataOperation create(String source,
      long subscriptionId) {
    // The delegate's get expects subscriptionId before source, the reverse of this method's
    // parameter order, so create("x", 7) becomes get(7, "x").
    return delegateFactory.get(subscriptionId, source);
  }

  public static Provider<SubscriptionCancellationPatchBillerDataOperationAssistedFactory> create(
      SubscriptionCancellationPatchBillerDataOperation_Factory delegateFactory) {
    return InstanceFactory.create(new SubscriptionCancellationPatchBillerDataOperationAssistedFactory_Impl(delegateFactory));
  }
}
