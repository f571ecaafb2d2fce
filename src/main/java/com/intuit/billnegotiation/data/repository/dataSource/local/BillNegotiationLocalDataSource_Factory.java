/*
 * Dagger factory for BillNegotiationLocalDataSource, which takes four dependencies: an operation
 * that retrieves billers, an assisted factory for cache-update operations, a DataLayer and a
 * biller reporter. The factory holds one Provider for each of them. get() pulls a value from every
 * provider and passes them in constructor order to newInstance(), which calls the constructor
 * directly. create() builds a new factory on each call rather than a shared one, because each
 * instance carries its own providers.
 */
package com.intuit.billnegotiation.data.repository.dataSource.local;

import com.intuit.billnegotiation.data.repository.dataSource.local.operation.RetrieveBillersDataOperation;
import com.intuit.billnegotiation.data.repository.dataSource.local.operation.assistedFactory.BillNegotiationUpdateCacheDataOperationAssistedFactory;
import com.intuit.common.logging.IBillerReporter;
import com.intuit.datalayer.DataLayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationLocalDataSource_Factory implements Factory<BillNegotiationLocalDataSource> {
  private final Provider<RetrieveBillersDataOperation> _retrieveBillersDataOperationProvider;

  /**
   * This supplies the assisted factory, not an UpdateCacheDataOperation, so operations can be
   * built later from a BillersResponse through its create(BillersResponse) method.
   */
  private final Provider<BillNegotiationUpdateCacheDataOperationAssistedFactory> _updateCachedBillerAssistedFactoryProvider;

  private final Provider<DataLayer> _dataLayerProvider;

  private final Provider<IBillerReporter> _reporterProvider;

  public BillNegotiationLocalDataSource_Factory(
      Provider<RetrieveBillersDataOperation> _retrieveBillersDataOperationProvider,
      Provider<BillNegotiationUpdateCacheDataOperationAssistedFactory> _updateCachedBillerAssistedFactoryProvider,
      Provider<DataLayer> _dataLayerProvider, Provider<IBillerReporter> _reporterProvider) {
    this._retrieveBillersDataOperationProvider = _retrieveBillersDataOperationProvider;
    this._updateCachedBillerAssistedFactoryProvider = _updateCachedBillerAssistedFactoryProvider;
    this._dataLayerProvider = _dataLayerProvider;
    this._reporterProvider = _reporterProvider;
  }

  @Override
  public BillNegotiationLocalDataSource get() {
    // Every provider is asked anew on each call. Whether that yields new or shared objects depends
    // on how those providers are scoped, so this method alone does not make the data source a
    // singleton.
    return newInstance(_retrieveBillersDataOperationProvider.get(), _updateCachedBillerAssistedFactoryProvider.get(), _dataLayerProvider.get(), _reporterProvider.get());
  }

  public static BillNegotiationLocalDataSource_Factory create(
      Provider<RetrieveBillersDataOperation> _retrieveBillersDataOperationProvider,
      Provider<BillNegotiationUpdateCacheDataOperationAssistedFactory> _updateCachedBillerAssistedFactoryProvider,
      Provider<DataLayer> _dataLayerProvider, Provider<IBillerReporter> _reporterProvider) {
    return new BillNegotiationLocalDataSource_Factory(_retrieveBillersDataOperationProvider, _updateCachedBillerAssistedFactoryProvider, _dataLayerProvider, _reporterProvider);
  }

  /**
   * Builds the data source from ready values with no Provider involved. The argument order must
   * match the constructor's parameters.
   */
  public static BillNegotiationLocalDataSource newInstance(
      RetrieveBillersDataOperation _retrieveBillersDataOperation,
      BillNegotiationUpdateCacheDataOperationAssistedFactory _updateCachedBillerAssistedFactory,
      DataLayer _dataLayer, IBillerReporter _reporter) {
    return new BillNegotiationLocalDataSource(_retrieveBillersDataOperation, _updateCachedBillerAssistedFactory, _dataLayer, _reporter);
  }
}
