/*
 * Builds BillNegotiationRepository instances for Dagger from four providers: remote, local and
 * mock IBillersDataSource sources, plus a Boolean useMocks flag. get resolves all four and passes
 * them to newInstance, which calls the repository constructor.
 */
package com.intuit.billnegotiation.data.repository;

import com.intuit.common.data.repository.datasource.IBillersDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationRepository_Factory implements Factory<BillNegotiationRepository> {
  private final Provider<IBillersDataSource> remoteDataSourceProvider;

  private final Provider<IBillersDataSource> localDataSourceProvider;

  private final Provider<IBillersDataSource> mockDataSourceProvider;

  /**
   * The boxed Boolean is unboxed for newInstance's boolean parameter, so a provider that returns
   * null throws NullPointerException inside get.
   */
  private final Provider<Boolean> useMocksProvider;

  /**
   * Three parameters share the type Provider<IBillersDataSource>, so only their position tells
   * them apart; swapping two still compiles.
   */
  public BillNegotiationRepository_Factory(
      Provider<IBillersDataSource> remoteDataSourceProvider,
      Provider<IBillersDataSource> localDataSourceProvider,
      Provider<IBillersDataSource> mockDataSourceProvider, Provider<Boolean> useMocksProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.mockDataSourceProvider = mockDataSourceProvider;
    this.useMocksProvider = useMocksProvider;
  }

  @Override
  public BillNegotiationRepository get() {
    // All four providers are called before the constructor runs, so each source is obtained
    // whatever useMocks turns out to be.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get(), mockDataSourceProvider.get(), useMocksProvider.get());
  }

  public static BillNegotiationRepository_Factory create(
      Provider<IBillersDataSource> remoteDataSourceProvider,
      Provider<IBillersDataSource> localDataSourceProvider,
      Provider<IBillersDataSource> mockDataSourceProvider, Provider<Boolean> useMocksProvider) {
    return new BillNegotiationRepository_Factory(remoteDataSourceProvider, localDataSourceProvider, mockDataSourceProvider, useMocksProvider);
  }

  public static BillNegotiationRepository newInstance(IBillersDataSource remoteDataSource,
      IBillersDataSource localDataSource, IBillersDataSource mockDataSource, boolean useMocks) {
    return new BillNegotiationRepository(remoteDataSource, localDataSource, mockDataSource, useMocks);
  }
}
