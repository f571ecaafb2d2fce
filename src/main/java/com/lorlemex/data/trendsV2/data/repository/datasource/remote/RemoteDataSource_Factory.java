/*
 * Supplies RemoteDataSource instances to Dagger by combining a DataLayer, a reporter and the
 * assisted factory that builds TopCategoriesViaTrendsNetworkOperation objects. The data source
 * receives that factory rather than a finished operation, so the query parameters and category
 * count are chosen each time an operation is created. get reads all three providers on every call
 * and passes them to newInstance in constructor order. create only wraps the providers, and
 * nothing is resolved until get runs.
 */
package com.lorlemex.data.trendsV2.data.repository.datasource.remote;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.data.trendsV2.di.assistedFactory.TopCategoriesViaTrendsNetworkOperationAssistedFactory;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteDataSource_Factory implements Factory<RemoteDataSource> {
  private final Provider<DataLayer> dataLayerProvider;

  private final Provider<IReporter> reporterProvider;

  /**
   * This provider yields the assisted factory wrapper, not an operation, so each get gives the
   * data source a way to build operations later with its own arguments.
   */
  private final Provider<TopCategoriesViaTrendsNetworkOperationAssistedFactory> topCategoriesViaTrendsNetworkOperationAssistedFactoryProvider;

  public RemoteDataSource_Factory(Provider<DataLayer> dataLayerProvider,
      Provider<IReporter> reporterProvider,
      Provider<TopCategoriesViaTrendsNetworkOperationAssistedFactory> topCategoriesViaTrendsNetworkOperationAssistedFactoryProvider) {
    this.dataLayerProvider = dataLayerProvider;
    this.reporterProvider = reporterProvider;
    this.topCategoriesViaTrendsNetworkOperationAssistedFactoryProvider = topCategoriesViaTrendsNetworkOperationAssistedFactoryProvider;
  }

  @Override
  public RemoteDataSource get() {
    return newInstance(dataLayerProvider.get(), reporterProvider.get(), topCategoriesViaTrendsNetworkOperationAssistedFactoryProvider.get());
  }

  public static RemoteDataSource_Factory create(Provider<DataLayer> dataLayerProvider,
      Provider<IReporter> reporterProvider,
      Provider<TopCategoriesViaTrendsNetworkOperationAssistedFactory> topCategoriesViaTrendsNetworkOperationAssistedFactoryProvider) {
    return new RemoteDataSource_Factory(dataLayerProvider, reporterProvider, topCategoriesViaTrendsNetworkOperationAssistedFactoryProvider);
  }

  public static RemoteDataSource newInstance(DataLayer dataLayer, IReporter reporter,
      TopCategoriesViaTrendsNetworkOperationAssistedFactory topCategoriesViaTrendsNetworkOperationAssistedFactory) {
    return new RemoteDataSource(dataLayer, reporter, topCategoriesViaTrendsNetworkOperationAssistedFactory);
  }
}
