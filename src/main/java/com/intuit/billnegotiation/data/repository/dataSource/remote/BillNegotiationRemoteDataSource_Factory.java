/*
 * Dagger factory for BillNegotiationRemoteDataSource, which takes eight dependencies: a DataLayer,
 * an operation that fetches billers, three assisted factories for the biller-form fetch, post and
 * patch operations, a Gson instance, a biller reporter and a PaymentErrorUtils. The factory keeps
 * one Provider per dependency. get() resolves all eight in constructor order and hands them to
 * newInstance(), which calls the constructor. create() builds a new factory around a given set of
 * providers. The arguments are matched by position, so any change to the constructor must be
 * mirrored in the constructor, create(), get() and newInstance().
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote;

import com.google.gson.Gson;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationFetchBillersOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory.BillNegotiationFetchBillerFormOperationAssistedFactory;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory.BillNegotiationPatchBillerDateOperationAssistedFactory;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory.BillNegotiationPostBillerDataOperationAssistedFactory;
import com.intuit.billnegotiation.utils.PaymentErrorUtils;
import com.intuit.common.logging.IBillerReporter;
import com.intuit.datalayer.DataLayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationRemoteDataSource_Factory implements Factory<BillNegotiationRemoteDataSource> {
  /**
   * The local data source factory takes this same DataLayer type. Whether both get one instance
   * depends on its binding.
   */
  private final Provider<DataLayer> _dataLayerProvider;

  /**
   * This arrives as a ready operation object. The form, post and patch operations below instead
   * come as factories that the data source calls to build them.
   */
  private final Provider<BillNegotiationFetchBillersOperation> _BillNegotiation_fetchBillersOperationProvider;

  private final Provider<BillNegotiationFetchBillerFormOperationAssistedFactory> _fetchBillerFormOperationFactoryProvider;

  private final Provider<BillNegotiationPostBillerDataOperationAssistedFactory> _postBillerOperationFactoryProvider;

  private final Provider<BillNegotiationPatchBillerDateOperationAssistedFactory> _patchBillerOperationFactoryProvider;

  /**
   * Gson comes from the graph rather than being created here, so the data source uses whatever
   * Gson configuration its binding provides.
   */
  private final Provider<Gson> _gsonProvider;

  private final Provider<IBillerReporter> _reporterProvider;

  private final Provider<PaymentErrorUtils> paymentErrorUtilsProvider;

  public BillNegotiationRemoteDataSource_Factory(Provider<DataLayer> _dataLayerProvider,
      Provider<BillNegotiationFetchBillersOperation> _BillNegotiation_fetchBillersOperationProvider,
      Provider<BillNegotiationFetchBillerFormOperationAssistedFactory> _fetchBillerFormOperationFactoryProvider,
      Provider<BillNegotiationPostBillerDataOperationAssistedFactory> _postBillerOperationFactoryProvider,
      Provider<BillNegotiationPatchBillerDateOperationAssistedFactory> _patchBillerOperationFactoryProvider,
      Provider<Gson> _gsonProvider, Provider<IBillerReporter> _reporterProvider,
      Provider<PaymentErrorUtils> paymentErrorUtilsProvider) {
    this._dataLayerProvider = _dataLayerProvider;
    this._BillNegotiation_fetchBillersOperationProvider = _BillNegotiation_fetchBillersOperationProvider;
    this._fetchBillerFormOperationFactoryProvider = _fetchBillerFormOperationFactoryProvider;
    this._postBillerOperationFactoryProvider = _postBillerOperationFactoryProvider;
    this._patchBillerOperationFactoryProvider = _patchBillerOperationFactoryProvider;
    this._gsonProvider = _gsonProvider;
    this._reporterProvider = _reporterProvider;
    this.paymentErrorUtilsProvider = paymentErrorUtilsProvider;
  }

  @Override
  public BillNegotiationRemoteDataSource get() {
    // All eight providers are read on every call, in the same order as the constructor's
    // parameters. The result is a new data source each time, though its dependencies may still be
    // shared if their providers are scoped.
    return newInstance(_dataLayerProvider.get(), _BillNegotiation_fetchBillersOperationProvider.get(), _fetchBillerFormOperationFactoryProvider.get(), _postBillerOperationFactoryProvider.get(), _patchBillerOperationFactoryProvider.get(), _gsonProvider.get(), _reporterProvider.get(), paymentErrorUtilsProvider.get());
  }

  public static BillNegotiationRemoteDataSource_Factory create(
      Provider<DataLayer> _dataLayerProvider,
      Provider<BillNegotiationFetchBillersOperation> _BillNegotiation_fetchBillersOperationProvider,
      Provider<BillNegotiationFetchBillerFormOperationAssistedFactory> _fetchBillerFormOperationFactoryProvider,
      Provider<BillNegotiationPostBillerDataOperationAssistedFactory> _postBillerOperationFactoryProvider,
      Provider<BillNegotiationPatchBillerDateOperationAssistedFactory> _patchBillerOperationFactoryProvider,
      Provider<Gson> _gsonProvider, Provider<IBillerReporter> _reporterProvider,
      Provider<PaymentErrorUtils> paymentErrorUtilsProvider) {
    // Returns a new factory on each call, and nothing here caches or shares it.
    return new BillNegotiationRemoteDataSource_Factory(_dataLayerProvider, _BillNegotiation_fetchBillersOperationProvider, _fetchBillerFormOperationFactoryProvider, _postBillerOperationFactoryProvider, _patchBillerOperationFactoryProvider, _gsonProvider, _reporterProvider, paymentErrorUtilsProvider);
  }

  /**
   * Builds the data source from values that are already resolved, with no Provider involved. Each
   * argument is passed through as given, without null checks.
   */
  public static BillNegotiationRemoteDataSource newInstance(DataLayer _dataLayer,
      BillNegotiationFetchBillersOperation _BillNegotiation_fetchBillersOperation,
      BillNegotiationFetchBillerFormOperationAssistedFactory _fetchBillerFormOperationFactory,
      BillNegotiationPostBillerDataOperationAssistedFactory _postBillerOperationFactory,
      BillNegotiationPatchBillerDateOperationAssistedFactory _patchBillerOperationFactory,
      Gson _gson, IBillerReporter _reporter, PaymentErrorUtils paymentErrorUtils) {
    return new BillNegotiationRemoteDataSource(_dataLayer, _BillNegotiation_fetchBillersOperation, _fetchBillerFormOperationFactory, _postBillerOperationFactory, _patchBillerOperationFactory, _gson, _reporter, paymentErrorUtils);
  }
}
