/*
 * Builds a PaymentsViewModel from five dependencies held as Providers: feature, repository,
 * dispatcher, Gson and Application. get() resolves each one when it is called and hands them to
 * newInstance, which forwards them to the constructor in the same order. No view model is stored,
 * so each get() creates a new one.
 */
package com.intuit.billnegotiation.viewmodels;

import android.app.Application;

import com.google.gson.Gson;
import com.intuit.common.data.repository.IBillersRepository;
import com.lorlemex.feature.IMintFeature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class PaymentsViewModel_Factory implements Factory<PaymentsViewModel> {
  /**
   * These providers are kept unresolved so that constructing the factory has no side effects on
   * the dependencies.
   */
  private final Provider<IMintFeature> featureProvider;

  private final Provider<IBillersRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> appProvider;

  public PaymentsViewModel_Factory(Provider<IMintFeature> featureProvider,
      Provider<IBillersRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Gson> gsonProvider,
      Provider<Application> appProvider) {
    this.featureProvider = featureProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.gsonProvider = gsonProvider;
    this.appProvider = appProvider;
  }

  @Override
  public PaymentsViewModel get() {
    // Arguments are evaluated left to right, from the feature through to the application. An
    // exception from any provider stops the build before the constructor runs.
    return newInstance(featureProvider.get(), repositoryProvider.get(), dispatcherProvider.get(), gsonProvider.get(), appProvider.get());
  }

  public static PaymentsViewModel_Factory create(Provider<IMintFeature> featureProvider,
      Provider<IBillersRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Gson> gsonProvider,
      Provider<Application> appProvider) {
    return new PaymentsViewModel_Factory(featureProvider, repositoryProvider, dispatcherProvider, gsonProvider, appProvider);
  }

  public static PaymentsViewModel newInstance(IMintFeature feature, IBillersRepository repository,
      CoroutineDispatcher dispatcher, Gson gson, Application app) {
    // This argument order must stay aligned with PaymentsViewModel's constructor and with get().
    return new PaymentsViewModel(feature, repository, dispatcher, gson, app);
  }
}
