/*
 * Implements TopCategoriesViaTrendsNetworkOperationAssistedFactory by forwarding to a single
 * TopCategoriesViaTrendsNetworkOperation_Factory. Callers pass only the query parameters and the
 * category count, and the delegate fills in the injected dependencies.
 */
package com.lorlemex.data.trendsV2.di.assistedFactory;

import com.lorlemex.config.models.QueryParameters;
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.operation.TopCategoriesViaTrendsNetworkOperation;
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.operation.TopCategoriesViaTrendsNetworkOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class TopCategoriesViaTrendsNetworkOperationAssistedFactory_Impl implements TopCategoriesViaTrendsNetworkOperationAssistedFactory {
  private final TopCategoriesViaTrendsNetworkOperation_Factory delegateFactory;

  TopCategoriesViaTrendsNetworkOperationAssistedFactory_Impl(
      TopCategoriesViaTrendsNetworkOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TopCategoriesViaTrendsNetworkOperation create(QueryParameters queryParameters,
      int topCategoryCount) {
    return delegateFactory.get(queryParameters, topCategoryCount);
  }

  /**
   * Wraps one new implementation in a provider that returns that same instance on every get. As a
   * result, all consumers share one wrapper and therefore one delegate.
   */
  public static Provider<TopCategoriesViaTrendsNetworkOperationAssistedFactory> create(
      TopCategoriesViaTrendsNetworkOperation_Factory delegateFactory) {
    return InstanceFactory.create(new TopCategoriesViaTrendsNetworkOperationAssistedFactory_Impl(delegateFactory));
  }
}
