/*
 * Builds TopCategoriesViaTrendsNetworkOperation objects from three injected dependencies plus a
 * query and a category count supplied by the caller. One of the injected pieces is the convertor
 * assisted factory, so the operation gets a way to build a convertor per category id rather than
 * one fixed convertor. The assisted factory implementation keeps an instance of this class and
 * forwards each create call to get. get resolves the providers at the moment of that call.
 */
package com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.operation;

import com.lorlemex.config.models.QueryParameters;
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.dataIdentifier.TrendsDataIdentifier;
import com.lorlemex.data.trendsV2.di.assistedFactory.TopCategoryFromTrendsResponseTypeConvertorAssistedFactory;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class TopCategoriesViaTrendsNetworkOperation_Factory {
  private final Provider<TrendsDataIdentifier> identifierProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<TopCategoryFromTrendsResponseTypeConvertorAssistedFactory> topCategoryFromTrendsResponseTypeConvertorAssistedFactoryProvider;

  public TopCategoriesViaTrendsNetworkOperation_Factory(
      Provider<TrendsDataIdentifier> identifierProvider, Provider<IReporter> reporterProvider,
      Provider<TopCategoryFromTrendsResponseTypeConvertorAssistedFactory> topCategoryFromTrendsResponseTypeConvertorAssistedFactoryProvider) {
    this.identifierProvider = identifierProvider;
    this.reporterProvider = reporterProvider;
    this.topCategoryFromTrendsResponseTypeConvertorAssistedFactoryProvider = topCategoryFromTrendsResponseTypeConvertorAssistedFactoryProvider;
  }

  /**
   * Injected values come first and the two caller values last, matching the constructor order in
   * newInstance. For example, a call with some query and a count of 5 yields an operation built
   * with the current identifier, reporter and convertor factory, plus that query and 5.
   */
  public TopCategoriesViaTrendsNetworkOperation get(QueryParameters queryParameters,
      int topCategoryCount) {
    return newInstance(identifierProvider.get(), reporterProvider.get(), topCategoryFromTrendsResponseTypeConvertorAssistedFactoryProvider.get(), queryParameters, topCategoryCount);
  }

  public static TopCategoriesViaTrendsNetworkOperation_Factory create(
      Provider<TrendsDataIdentifier> identifierProvider, Provider<IReporter> reporterProvider,
      Provider<TopCategoryFromTrendsResponseTypeConvertorAssistedFactory> topCategoryFromTrendsResponseTypeConvertorAssistedFactoryProvider) {
    return new TopCategoriesViaTrendsNetworkOperation_Factory(identifierProvider, reporterProvider, topCategoryFromTrendsResponseTypeConvertorAssistedFactoryProvider);
  }

  public static TopCategoriesViaTrendsNetworkOperation newInstance(
      TrendsDataIdentifier identifier, IReporter reporter,
      TopCategoryFromTrendsResponseTypeConvertorAssistedFactory topCategoryFromTrendsResponseTypeConvertorAssistedFactory,
      QueryParameters queryParameters, int topCategoryCount) {
    return new TopCategoriesViaTrendsNetworkOperation(identifier, reporter, topCategoryFromTrendsResponseTypeConvertorAssistedFactory, queryParameters, topCategoryCount);
  }
}
