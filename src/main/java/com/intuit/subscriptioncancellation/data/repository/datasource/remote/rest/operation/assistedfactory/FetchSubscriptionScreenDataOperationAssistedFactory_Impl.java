/*
 * Builds FetchSubscriptionScreenDataOperation objects for a subscription id chosen at run time.
 * The id passed to create(long) is forwarded to the wrapped
 * FetchSubscriptionScreenDataOperation_Factory, which supplies the remaining dependencies. The
 * static create wraps a new instance in a Provider, so Dagger can inject this assisted factory
 * interface.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory;

import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.FetchSubscriptionScreenDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.FetchSubscriptionScreenDataOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class FetchSubscriptionScreenDataOperationAssistedFactory_Impl implements FetchSubscriptionScreenDataOperationAssistedFactory {
  private final FetchSubscriptionScreenDataOperation_Factory delegateFactory;

  /**
   * Package-private, so outside this package instances come only from the static create method.
   */
  FetchSubscriptionScreenDataOperationAssistedFactory_Impl(
      FetchSubscriptionScreenDataOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FetchSubscriptionScreenDataOperation create(long subscriptionId) {
    return delegateFactory.get(subscriptionId);
  }

  public static Provider<FetchSubscriptionScreenDataOperationAssistedFactory> create(
      FetchSubscriptionScreenDataOperation_Factory delegateFactory) {
    return InstanceFactory.create(new FetchSubscriptionScreenDataOperationAssistedFactory_Impl(delegateFactory));
  }
}
