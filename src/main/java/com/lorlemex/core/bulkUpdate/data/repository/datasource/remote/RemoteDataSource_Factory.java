/*
 * Builds RemoteDataSource objects from three providers: the data layer, the reporter and the
 * assisted factory that makes BulkUpdateTransactionsOperation objects. create and the constructor
 * only store the providers. Nothing is resolved until get runs, and each get resolves all three
 * and passes them to newInstance, which calls the constructor directly.
 */
package com.lorlemex.core.bulkUpdate.data.repository.datasource.remote;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.core.bulkUpdate.di.assistedFactory.BulkUpdateTransactionsOperationAssistedFactory;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteDataSource_Factory implements Factory<RemoteDataSource> {
  private final Provider<DataLayer> dataLayerProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<BulkUpdateTransactionsOperationAssistedFactory> bulkUpdateTransactionsOperationAssistedFactoryProvider;

  public RemoteDataSource_Factory(Provider<DataLayer> dataLayerProvider,
      Provider<IReporter> reporterProvider,
      Provider<BulkUpdateTransactionsOperationAssistedFactory> bulkUpdateTransactionsOperationAssistedFactoryProvider) {
    this.dataLayerProvider = dataLayerProvider;
    this.reporterProvider = reporterProvider;
    this.bulkUpdateTransactionsOperationAssistedFactoryProvider = bulkUpdateTransactionsOperationAssistedFactoryProvider;
  }

  @Override
  public RemoteDataSource get() {
    // The providers are queried in constructor order on every call, so each get returns a new
    // RemoteDataSource. The data source receives the assisted factory itself rather than any
    // operation, so operations are made from it later with their own request bodies.
    return newInstance(dataLayerProvider.get(), reporterProvider.get(), bulkUpdateTransactionsOperationAssistedFactoryProvider.get());
  }

  public static RemoteDataSource_Factory create(Provider<DataLayer> dataLayerProvider,
      Provider<IReporter> reporterProvider,
      Provider<BulkUpdateTransactionsOperationAssistedFactory> bulkUpdateTransactionsOperationAssistedFactoryProvider) {
    return new RemoteDataSource_Factory(dataLayerProvider, reporterProvider, bulkUpdateTransactionsOperationAssistedFactoryProvider);
  }

  public static RemoteDataSource newInstance(DataLayer dataLayer, IReporter reporter,
      BulkUpdateTransactionsOperationAssistedFactory bulkUpdateTransactionsOperationAssistedFactory) {
    return new RemoteDataSource(dataLayer, reporter, bulkUpdateTransactionsOperationAssistedFactory);
  }
}
