/*
 * Assembles SubscriptionCancellationRepository objects for Dagger from three IBillersDataSource
 * providers (remote, local, mock) and a Boolean provider for useMocks. get resolves all four
 * providers and forwards their values to newInstance, which calls the constructor in the same
 * argument order. create wraps the four providers in a new factory.
 */
package com.intuit.subscriptioncancellation.data.repository;

import com.intuit.common.data.repository.datasource.IBillersDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationRepository_Factory implements Factory<SubscriptionCancellationRepository> {
  /**
   * The three data source providers share the IBillersDataSource type, so only argument position
   * keeps remote, local and mock apart; swapping two of them still compiles.
   */
  private final Provider<IBillersDataSource> remoteDataSourceProvider;

  private final Provider<IBillersDataSource> localDatasourceProvider;

  private final Provider<IBillersDataSource> mockDataSourceProvider;

  /**
   * Supplies the useMocks flag as a boxed Boolean, which is unboxed when passed to newInstance.
   */
  private final Provider<Boolean> useMocksProvider;

  public SubscriptionCancellationRepository_Factory(
      Provider<IBillersDataSource> remoteDataSourceProvider,
      Provider<IBillersDataSource> localDatasourceProvider,
      Provider<IBillersDataSource> mockDataSourceProvider, Provider<Boolean> useMocksProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDatasourceProvider = localDatasourceProvider;
    this.mockDataSourceProvider = mockDataSourceProvider;
    this.useMocksProvider = useMocksProvider;
  }

  @Override
  public SubscriptionCancellationRepository get() {
    // Resolves the providers left to right on each call. Because newInstance takes a primitive
    // boolean, a null from useMocksProvider throws NullPointerException during unboxing.
    return newInstance(remoteDataSourceProvider.get(), localDatasourceProvider.get(), mockDataSourceProvider.get(), useMocksProvider.get());
  }

  public static SubscriptionCancellationRepository_Factory create(
      Provider<IBillersDataSource> remoteDataSourceProvider,
      Provider<IBillersDataSource> localDatasourceProvider,
      Provider<IBillersDataSource> mockDataSourceProvider, Provider<Boolean> useMocksProvider) {
    return new SubscriptionCancellationRepository_Factory(remoteDataSourceProvider, localDatasourceProvider, mockDataSourceProvider, useMocksProvider);
  }

  /**
   * The argument order must match the constructor: remote, local, mock, then useMocks.
   */
  public static SubscriptionCancellationRepository newInstance(
      IBillersDataSource remoteDataSource, IBillersDataSource localDataSource,
      IBillersDataSource mockDataSource, boolean useMocks) {
    return new SubscriptionCancellationRepository(remoteDataSource, localDataSource, mockDataSource, useMocks);
  }
}
