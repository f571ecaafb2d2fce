/*
 * Builds a BillNegotiationFormPlayerViewModel from six dependencies, each held as a Provider and
 * resolved only when get() runs. get() fetches every dependency and passes it to newInstance,
 * which calls the view model constructor in the same argument order. The factory keeps no built
 * instance, so each get() makes a new view model. create() and the public constructor do the same
 * thing.
 */
package com.intuit.billnegotiation.viewmodels;

import android.app.Application;

import com.google.gson.Gson;
import com.intuit.common.data.repository.IBillersRepository;
import com.intuit.common.logging.IBillerReporter;
import com.lorlemex.feature.IMintFeature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class BillNegotiationFormPlayerViewModel_Factory implements Factory<BillNegotiationFormPlayerViewModel> {
  /**
   * These six providers are stored unresolved, so building the factory triggers no dependency
   * creation. Their order matches the constructor parameters below.
   */
  private final Provider<IMintFeature> _featureProvider;

  private final Provider<IBillerReporter> _reporterProvider;

  private final Provider<IBillersRepository> _repositoryProvider;

  private final Provider<CoroutineDispatcher> _dispatcherProvider;

  private final Provider<Gson> _gsonProvider;

  private final Provider<Application> appProvider;

  public BillNegotiationFormPlayerViewModel_Factory(Provider<IMintFeature> _featureProvider,
      Provider<IBillerReporter> _reporterProvider,
      Provider<IBillersRepository> _repositoryProvider,
      Provider<CoroutineDispatcher> _dispatcherProvider, Provider<Gson> _gsonProvider,
      Provider<Application> appProvider) {
    this._featureProvider = _featureProvider;
    this._reporterProvider = _reporterProvider;
    this._repositoryProvider = _repositoryProvider;
    this._dispatcherProvider = _dispatcherProvider;
    this._gsonProvider = _gsonProvider;
    this.appProvider = appProvider;
  }

  @Override
  public BillNegotiationFormPlayerViewModel get() {
    // Java evaluates arguments left to right, so the providers are called in the order feature,
    // reporter, repository, dispatcher, Gson, application. If any of them throws, no view model is
    // built.
    return newInstance(_featureProvider.get(), _reporterProvider.get(), _repositoryProvider.get(), _dispatcherProvider.get(), _gsonProvider.get(), appProvider.get());
  }

  public static BillNegotiationFormPlayerViewModel_Factory create(
      Provider<IMintFeature> _featureProvider, Provider<IBillerReporter> _reporterProvider,
      Provider<IBillersRepository> _repositoryProvider,
      Provider<CoroutineDispatcher> _dispatcherProvider, Provider<Gson> _gsonProvider,
      Provider<Application> appProvider) {
    // The arguments are passed in the same positions as the constructor's parameters. Keep the two
    // in step, because several share interface types only by position.
    return new BillNegotiationFormPlayerViewModel_Factory(_featureProvider, _reporterProvider, _repositoryProvider, _dispatcherProvider, _gsonProvider, appProvider);
  }

  public static BillNegotiationFormPlayerViewModel newInstance(IMintFeature _feature,
      IBillerReporter _reporter, IBillersRepository _repository, CoroutineDispatcher _dispatcher,
      Gson _gson, Application app) {
    // Any change to the view model's constructor signature must be matched here and in get().
    return new BillNegotiationFormPlayerViewModel(_feature, _reporter, _repository, _dispatcher, _gson, app);
  }
}
