/*
 * Assembles SubscriptionsRemoteDataSource objects for Dagger from three dependencies: a DataLayer,
 * a GetSubscriptionsNetworkOperation and an IReporter. The factory keeps one Provider per
 * dependency. Each get() pulls one value from each Provider and forwards them to newInstance,
 * which runs the data source constructor.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository.datasource.remote;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.bills.subscriptions.v2.data.repository.operation.GetSubscriptionsNetworkOperation;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionsRemoteDataSource_Factory implements Factory<SubscriptionsRemoteDataSource> {
  private final Provider<DataLayer> dataLayerProvider;

  private final Provider<GetSubscriptionsNetworkOperation> getSubscriptionsNetworkOperationProvider;

  private final Provider<IReporter> reporterProvider;

  // Only stores the Providers, so building this factory creates no dependencies. None of the
  // Providers is checked for null here.
  public SubscriptionsRemoteDataSource_Factory(Provider<DataLayer> dataLayerProvider,
      Provider<GetSubscriptionsNetworkOperation> getSubscriptionsNetworkOperationProvider,
      Provider<IReporter> reporterProvider) {
    this.dataLayerProvider = dataLayerProvider;
    this.getSubscriptionsNetworkOperationProvider = getSubscriptionsNetworkOperationProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SubscriptionsRemoteDataSource get() {
    // Java evaluates arguments left to right, so the DataLayer Provider is queried first and the
    // reporter Provider last; an exception from any of them aborts construction before the
    // constructor runs.
    return newInstance(dataLayerProvider.get(), getSubscriptionsNetworkOperationProvider.get(), reporterProvider.get());
  }

  public static SubscriptionsRemoteDataSource_Factory create(Provider<DataLayer> dataLayerProvider,
      Provider<GetSubscriptionsNetworkOperation> getSubscriptionsNetworkOperationProvider,
      Provider<IReporter> reporterProvider) {
    return new SubscriptionsRemoteDataSource_Factory(dataLayerProvider, getSubscriptionsNetworkOperationProvider, reporterProvider);
  }

  // Static path for callers that already hold all three collaborators and need no Providers.
  public static SubscriptionsRemoteDataSource newInstance(DataLayer dataLayer,
      GetSubscriptionsNetworkOperation getSubscriptionsNetworkOperation, IReporter reporter) {
    return new SubscriptionsRemoteDataSource(dataLayer, getSubscriptionsNetworkOperation, reporter);
  }
}
