/*
 * Builds SubscriptionsRepository objects for Dagger from one remote data source dependency.
 * create() wraps a Provider, and each get() asks that Provider for a data source and passes it to
 * newInstance, which calls the repository constructor directly.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository;

import com.lorlemex.bills.subscriptions.v2.data.repository.datasource.remote.ISubscriptionsRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionsRepository_Factory implements Factory<SubscriptionsRepository> {
  // Kept unresolved; nothing is fetched from it until get() runs.
  private final Provider<ISubscriptionsRemoteDataSource> subscriptionsRemoteDataSourceProvider;

  public SubscriptionsRepository_Factory(
      Provider<ISubscriptionsRemoteDataSource> subscriptionsRemoteDataSourceProvider) {
    this.subscriptionsRemoteDataSourceProvider = subscriptionsRemoteDataSourceProvider;
  }

  @Override
  public SubscriptionsRepository get() {
    // Yields a new repository on every call; any sharing of the data source depends only on what
    // the Provider returns.
    return newInstance(subscriptionsRemoteDataSourceProvider.get());
  }

  public static SubscriptionsRepository_Factory create(
      Provider<ISubscriptionsRemoteDataSource> subscriptionsRemoteDataSourceProvider) {
    return new SubscriptionsRepository_Factory(subscriptionsRemoteDataSourceProvider);
  }

  public static SubscriptionsRepository newInstance(
      ISubscriptionsRemoteDataSource subscriptionsRemoteDataSource) {
    return new SubscriptionsRepository(subscriptionsRemoteDataSource);
  }
}
