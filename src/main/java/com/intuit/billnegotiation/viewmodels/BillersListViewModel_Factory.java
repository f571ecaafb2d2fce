/*
 * Builds a BillersListViewModel from a feature, a repository and a coroutine dispatcher, each
 * taken from its Provider when get() runs. No instance is cached, so each get() yields a new view
 * model built through newInstance.
 */
package com.intuit.billnegotiation.viewmodels;

import com.intuit.common.data.repository.IBillersRepository;
import com.lorlemex.feature.IMintFeature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class BillersListViewModel_Factory implements Factory<BillersListViewModel> {
  /**
   * The providers stay unresolved until get(), so creating the factory does not create
   * dependencies.
   */
  private final Provider<IMintFeature> featureProvider;

  private final Provider<IBillersRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public BillersListViewModel_Factory(Provider<IMintFeature> featureProvider,
      Provider<IBillersRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.featureProvider = featureProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BillersListViewModel get() {
    // Arguments are evaluated left to right, so the feature is fetched first, then the repository,
    // then the dispatcher. If any provider throws, no view model is built.
    return newInstance(featureProvider.get(), repositoryProvider.get(), dispatcherProvider.get());
  }

  public static BillersListViewModel_Factory create(Provider<IMintFeature> featureProvider,
      Provider<IBillersRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new BillersListViewModel_Factory(featureProvider, repositoryProvider, dispatcherProvider);
  }

  public static BillersListViewModel newInstance(IMintFeature feature,
      IBillersRepository repository, CoroutineDispatcher dispatcher) {
    // The parameter order must match BillersListViewModel's constructor.
    return new BillersListViewModel(feature, repository, dispatcher);
  }
}
