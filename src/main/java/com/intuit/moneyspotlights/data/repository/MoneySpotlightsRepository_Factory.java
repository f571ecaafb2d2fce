/*
 * Dagger Factory for MoneySpotlightsRepository, holding five providers: mock, local and remote
 * data sources, the mock utility and the refresh handler. get() resolves all five in that order
 * and passes them to newInstance, which calls the repository constructor, so each call yields a
 * new repository.
 */
package com.intuit.moneyspotlights.data.repository;

import com.intuit.moneyspotlights.data.repository.datasource.IMoneySpotlightsDatasource;
import com.intuit.moneyspotlights.data.repository.datasource.local.MoneySpotlightsRefreshHandler;
import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MoneySpotlightsRepository_Factory implements Factory<MoneySpotlightsRepository> {
  // The three data source providers share the type IMoneySpotlightsDatasource, so the compiler
  // cannot catch a swapped argument; the constructor, create and newInstance all take them in the
  // order mock, local, remote, and that order must match everywhere.
  private final Provider<IMoneySpotlightsDatasource> mockDataSourceProvider;

  private final Provider<IMoneySpotlightsDatasource> localDataSourceProvider;

  private final Provider<IMoneySpotlightsDatasource> remoteDataSourceProvider;

  private final Provider<MoneySpotlightsMockUtil> mockUtilProvider;

  private final Provider<MoneySpotlightsRefreshHandler> dataRefreshHandlerProvider;

  public MoneySpotlightsRepository_Factory(
      Provider<IMoneySpotlightsDatasource> mockDataSourceProvider,
      Provider<IMoneySpotlightsDatasource> localDataSourceProvider,
      Provider<IMoneySpotlightsDatasource> remoteDataSourceProvider,
      Provider<MoneySpotlightsMockUtil> mockUtilProvider,
      Provider<MoneySpotlightsRefreshHandler> dataRefreshHandlerProvider) {
    this.mockDataSourceProvider = mockDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.mockUtilProvider = mockUtilProvider;
    this.dataRefreshHandlerProvider = dataRefreshHandlerProvider;
  }

  @Override
  public MoneySpotlightsRepository get() {
    // Each provider's get() runs here on every call, left to right, so any provider that builds
    // new objects does so once per repository.
    return newInstance(mockDataSourceProvider.get(), localDataSourceProvider.get(), remoteDataSourceProvider.get(), mockUtilProvider.get(), dataRefreshHandlerProvider.get());
  }

  public static MoneySpotlightsRepository_Factory create(
      Provider<IMoneySpotlightsDatasource> mockDataSourceProvider,
      Provider<IMoneySpotlightsDatasource> localDataSourceProvider,
      Provider<IMoneySpotlightsDatasource> remoteDataSourceProvider,
      Provider<MoneySpotlightsMockUtil> mockUtilProvider,
      Provider<MoneySpotlightsRefreshHandler> dataRefreshHandlerProvider) {
    return new MoneySpotlightsRepository_Factory(mockDataSourceProvider, localDataSourceProvider, remoteDataSourceProvider, mockUtilProvider, dataRefreshHandlerProvider);
  }

  // Builds the repository directly from already resolved dependencies, in the same mock, local,
  // remote order as the providers.
  public static MoneySpotlightsRepository newInstance(IMoneySpotlightsDatasource mockDataSource,
      IMoneySpotlightsDatasource localDataSource, IMoneySpotlightsDatasource remoteDataSource,
      MoneySpotlightsMockUtil mockUtil, MoneySpotlightsRefreshHandler dataRefreshHandler) {
    return new MoneySpotlightsRepository(mockDataSource, localDataSource, remoteDataSource, mockUtil, dataRefreshHandler);
  }
}
