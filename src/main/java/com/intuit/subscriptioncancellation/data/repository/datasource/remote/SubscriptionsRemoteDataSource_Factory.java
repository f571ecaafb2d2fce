/*
 * Supplies SubscriptionsRemoteDataSource to dependency injection by resolving seven providers and
 * passing the results to its constructor. The inputs are the DataLayer, a ready
 * FetchSubscriptionsOperation, an IBillerReporter, a Gson instance, and three assisted factories
 * that the data source uses to make fetch-screen, POST and PATCH operations on demand. The
 * factories are injected rather than finished operations because those operations need a biller id
 * or payload known only at request time. create stores the providers, get resolves them, and
 * newInstance performs the actual construction.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote;

import com.google.gson.Gson;
import com.intuit.common.logging.IBillerReporter;
import com.intuit.datalayer.DataLayer;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.FetchSubscriptionsOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory.FetchSubscriptionScreenDataOperationAssistedFactory;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory.SubscriptionCancellationPatchBillerDataOperationAssistedFactory;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory.SubscriptionCancellationPostBillerDataOperationAssistedFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionsRemoteDataSource_Factory implements Factory<SubscriptionsRemoteDataSource> {
  private final Provider<DataLayer> _dataLayerProvider;

  /**
   * Resolved once per get, so the data source holds one fetch operation; per-request operations
   * come from the assisted factories below.
   */
  private final Provider<FetchSubscriptionsOperation> _fetchSubscriptionsOperationProvider;

  private final Provider<IBillerReporter> _reporterProvider;

  /**
   * Provides the factory that makes screen-data fetch operations for a given biller id.
   */
  private final Provider<FetchSubscriptionScreenDataOperationAssistedFactory> _fetchSubscriptionScreenDataOperationAssistedFactoryProvider;

  /**
   * Provides the factory that makes POST operations from a biller id and payload.
   */
  private final Provider<SubscriptionCancellationPostBillerDataOperationAssistedFactory> _postBillerDataOperationAssistedFactoryProvider;

  /**
   * Provides the factory that makes PATCH operations from a biller id and payload.
   */
  private final Provider<SubscriptionCancellationPatchBillerDataOperationAssistedFactory> _patchBillerDataOperationAssistedFactoryProvider;

  private final Provider<Gson> _gsonProvider;

  public SubscriptionsRemoteDataSource_Factory(Provider<DataLayer> _dataLayerProvider,
      Provider<FetchSubscriptionsOperation> _fetchSubscriptionsOperationProvider,
      Provider<IBillerReporter> _reporterProvider,
      Provider<FetchSubscriptionScreenDataOperationAssistedFactory> _fetchSubscriptionScreenDataOperationAssistedFactoryProvider,
      Provider<SubscriptionCancellationPostBillerDataOperationAssistedFactory> _postBillerDataOperationAssistedFactoryProvider,
      Provider<SubscriptionCancellationPatchBillerDataOperationAssistedFactory> _patchBillerDataOperationAssistedFactoryProvider,
      Provider<Gson> _gsonProvider) {
    this._dataLayerProvider = _dataLayerProvider;
    this._fetchSubscriptionsOperationProvider = _fetchSubscriptionsOperationProvider;
    this._reporterProvider = _reporterProvider;
    this._fetchSubscriptionScreenDataOperationAssistedFactoryProvider = _fetchSubscriptionScreenDataOperationAssistedFactoryProvider;
    this._postBillerDataOperationAssistedFactoryProvider = _postBillerDataOperationAssistedFactoryProvider;
    this._patchBillerDataOperationAssistedFactoryProvider = _patchBillerDataOperationAssistedFactoryProvider;
    this._gsonProvider = _gsonProvider;
  }

  @Override
  public SubscriptionsRemoteDataSource get() {
    // Providers are resolved in constructor parameter order, so any instantiation side effects in
    // them happen in that order. A new data source is built on every call.
    return newInstance(_dataLayerProvider.get(), _fetchSubscriptionsOperationProvider.get(), _reporterProvider.get(), _fetchSubscriptionScreenDataOperationAssistedFactoryProvider.get(), _postBillerDataOperationAssistedFactoryProvider.get(), _patchBillerDataOperationAssistedFactoryProvider.get(), _gsonProvider.get());
  }

  public static SubscriptionsRemoteDataSource_Factory create(Provider<DataLayer> _dataLayerProvider,
      Provider<FetchSubscriptionsOperation> _fetchSubscriptionsOperationProvider,
      Provider<IBillerReporter> _reporterProvider,
      Provider<FetchSubscriptionScreenDataOperationAssistedFactory> _fetchSubscriptionScreenDataOperationAssistedFactoryProvider,
      Provider<SubscriptionCancellationPostBillerDataOperationAssistedFactory> _postBillerDataOperationAssistedFactoryProvider,
      Provider<SubscriptionCancellationPatchBillerDataOperationAssistedFactory> _patchBillerDataOperationAssistedFactoryProvider,
      Provider<Gson> _gsonProvider) {
    // Only stores the providers; nothing is resolved until get is called.
    return new SubscriptionsRemoteDataSource_Factory(_dataLayerProvider, _fetchSubscriptionsOperationProvider, _reporterProvider, _fetchSubscriptionScreenDataOperationAssistedFactoryProvider, _postBillerDataOperationAssistedFactoryProvider, _patchBillerDataOperationAssistedFactoryProvider, _gsonProvider);
  }

  public static SubscriptionsRemoteDataSource newInstance(DataLayer _dataLayer,
      FetchSubscriptionsOperation _fetchSubscriptionsOperation, IBillerReporter _reporter,
      FetchSubscriptionScreenDataOperationAssistedFactory _fetchSubscriptionScreenDataOperationAssistedFactory,
      SubscriptionCancellationPostBillerDataOperationAssistedFactory _postBillerDataOperationAssistedFactory,
      SubscriptionCancellationPatchBillerDataOperationAssistedFactory _patchBillerDataOperationAssistedFactory,
      Gson _gson) {
    // The positional order here must match SubscriptionsRemoteDataSource's constructor exactly.
    // Swapping the two same-shaped factory parameters would be caught by the compiler only because
    // their types differ.
    return new SubscriptionsRemoteDataSource(_dataLayer, _fetchSubscriptionsOperation, _reporter, _fetchSubscriptionScreenDataOperationAssistedFactory, _postBillerDataOperationAssistedFactory, _patchBillerDataOperationAssistedFactory, _gson);
  }
}
