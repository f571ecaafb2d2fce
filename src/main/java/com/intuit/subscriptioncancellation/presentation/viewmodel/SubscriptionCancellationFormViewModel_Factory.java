/*
 * Builds SubscriptionCancellationFormViewModel from seven providers: the feature dependency, the
 * biller reporter, the billers repository, a coroutine dispatcher, Gson, the Android Application
 * and the beaconing utility. Construction only stores the providers. get resolves each one in
 * field order and passes the values to newInstance, which calls the view model constructor. All
 * seven parameter types differ, so a misordered argument fails to compile instead of passing the
 * wrong object.
 */
package com.intuit.subscriptioncancellation.presentation.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.intuit.common.data.repository.IBillersRepository;
import com.intuit.common.logging.IBillerReporter;
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil;
import com.lorlemex.feature.IMintFeature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class SubscriptionCancellationFormViewModel_Factory implements Factory<SubscriptionCancellationFormViewModel> {
  /**
   * Provider names follow the view model constructor's parameter names, underscores included.
   */
  private final Provider<IMintFeature> _featureProvider;

  private final Provider<IBillerReporter> _reporterProvider;

  private final Provider<IBillersRepository> _repositoryProvider;

  private final Provider<CoroutineDispatcher> _dispatcherProvider;

  private final Provider<Gson> _gsonProvider;

  /**
   * The Application is resolved through its provider on every get, like the other dependencies.
   */
  private final Provider<Application> appProvider;

  private final Provider<SCBeaconingUtil> scBeaconingUtilProvider;

  public SubscriptionCancellationFormViewModel_Factory(Provider<IMintFeature> _featureProvider,
      Provider<IBillerReporter> _reporterProvider,
      Provider<IBillersRepository> _repositoryProvider,
      Provider<CoroutineDispatcher> _dispatcherProvider, Provider<Gson> _gsonProvider,
      Provider<Application> appProvider, Provider<SCBeaconingUtil> scBeaconingUtilProvider) {
    this._featureProvider = _featureProvider;
    this._reporterProvider = _reporterProvider;
    this._repositoryProvider = _repositoryProvider;
    this._dispatcherProvider = _dispatcherProvider;
    this._gsonProvider = _gsonProvider;
    this.appProvider = appProvider;
    this.scBeaconingUtilProvider = scBeaconingUtilProvider;
  }

  @Override
  public SubscriptionCancellationFormViewModel get() {
    // Every call resolves all seven providers and builds a fresh view model; no instance is cached
    // here.
    return newInstance(_featureProvider.get(), _reporterProvider.get(), _repositoryProvider.get(), _dispatcherProvider.get(), _gsonProvider.get(), appProvider.get(), scBeaconingUtilProvider.get());
  }

  public static SubscriptionCancellationFormViewModel_Factory create(
      Provider<IMintFeature> _featureProvider, Provider<IBillerReporter> _reporterProvider,
      Provider<IBillersRepository> _repositoryProvider,
      Provider<CoroutineDispatcher> _dispatcherProvider, Provider<Gson> _gsonProvider,
      Provider<Application> appProvider, Provider<SCBeaconingUtil> scBeaconingUtilProvider) {
    return new SubscriptionCancellationFormViewModel_Factory(_featureProvider, _reporterProvider, _repositoryProvider, _dispatcherProvider, _gsonProvider, appProvider, scBeaconingUtilProvider);
  }

  /**
   * The parameters mirror the view model constructor one-to-one, so any change to that constructor
   * needs matching changes here, in get and in create.
   */
  public static SubscriptionCancellationFormViewModel newInstance(IMintFeature _feature,
      IBillerReporter _reporter, IBillersRepository _repository, CoroutineDispatcher _dispatcher,
      Gson _gson, Application app, SCBeaconingUtil scBeaconingUtil) {
    return new SubscriptionCancellationFormViewModel(_feature, _reporter, _repository, _dispatcher, _gson, app, scBeaconingUtil);
  }
}
