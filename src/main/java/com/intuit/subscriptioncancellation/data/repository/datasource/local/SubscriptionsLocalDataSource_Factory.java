/*
 * Creates SubscriptionsLocalDataSource objects for Dagger from four providers: a
 * retrieve-subscriptions operation, a DataLayer, an IBillerReporter, and an assisted factory for
 * update-cache operations. get asks each provider for a value and forwards the four results to
 * newInstance, which calls the data source constructor. create wraps a set of providers in a new
 * factory. The factory holds no state apart from the provider references set once in its
 * constructor.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.local;

import com.intuit.common.logging.IBillerReporter;
import com.intuit.datalayer.DataLayer;
import com.intuit.subscriptioncancellation.data.repository.datasource.local.assistedFactory.SubscriptionCancellationUpdateCacheDataOperationAssistedFactory;
import com.intuit.subscriptioncancellation.data.repository.datasource.local.operation.RetrieveSubscriptionsDataOperation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionsLocalDataSource_Factory implements Factory<SubscriptionsLocalDataSource> {
  /**
   * Supplies the retrieve operation passed first to the data source.
   */
  private final Provider<RetrieveSubscriptionsDataOperation> _retrieveSubscriptionsDataOperationProvider;

  private final Provider<DataLayer> _dataLayerProvider;

  private final Provider<IBillerReporter> _reporterProvider;

  /**
   * Yields the assisted factory object itself, so the data source receives that factory rather
   * than an operation already built from it.
   */
  private final Provider<SubscriptionCancellationUpdateCacheDataOperationAssistedFactory> _updateCachedBillerAssistedFactoryProvider;

  public SubscriptionsLocalDataSource_Factory(
      Provider<RetrieveSubscriptionsDataOperation> _retrieveSubscriptionsDataOperationProvider,
      Provider<DataLayer> _dataLayerProvider, Provider<IBillerReporter> _reporterProvider,
      Provider<SubscriptionCancellationUpdateCacheDataOperationAssistedFactory> _updateCachedBillerAssistedFactoryProvider) {
    this._retrieveSubscriptionsDataOperationProvider = _retrieveSubscriptionsDataOperationProvider;
    this._dataLayerProvider = _dataLayerProvider;
    this._reporterProvider = _reporterProvider;
    this._updateCachedBillerAssistedFactoryProvider = _updateCachedBillerAssistedFactoryProvider;
  }

  @Override
  public SubscriptionsLocalDataSource get() {
    // Calls each provider once per get, in parameter order. If a provider creates new objects,
    // each data source gets its own operation, data layer or reporter.
    return newInstance(_retrieveSubscriptionsDataOperationProvider.get(), _dataLayerProvider.get(), _reporterProvider.get(), _updateCachedBillerAssistedFactoryProvider.get());
  }

  /**
   * Static entry point for building this factory; it only stores the four providers, and no
   * provider is called until get runs.
   */
  public static SubscriptionsLocalDataSource_Factory create(
      Provider<RetrieveSubscriptionsDataOperation> _retrieveSubscriptionsDataOperationProvider,
      Provider<DataLayer> _dataLayerProvider, Provider<IBillerReporter> _reporterProvider,
      Provider<SubscriptionCancellationUpdateCacheDataOperationAssistedFactory> _updateCachedBillerAssistedFactoryProvider) {
    return new SubscriptionsLocalDataSource_Factory(_retrieveSubscriptionsDataOperationProvider, _dataLayerProvider, _reporterProvider, _updateCachedBillerAssistedFactoryProvider);
  }

  /**
   * Constructs a data source directly from values the caller already holds, skipping the
   * providers; the argument order matches the constructor.
   */
  public static SubscriptionsLocalDataSource newInstance(
      RetrieveSubscriptionsDataOperation _retrieveSubscriptionsDataOperation, DataLayer _dataLayer,
      IBillerReporter _reporter,
      SubscriptionCancellationUpdateCacheDataOperationAssistedFactory _updateCachedBillerAssistedFactory) {
    return new SubscriptionsLocalDataSource(_retrieveSubscriptionsDataOperation, _dataLayer, _reporter, _updateCachedBillerAssistedFactory);
  }
}
