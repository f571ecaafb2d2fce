/*
 * Builds SubscriptionsV2ViewModel objects for Dagger from three Providers: a feature, a repository
 * and a coroutine dispatcher. The feature and repository are requested through interfaces, so the
 * view model receives whichever implementations the graph binds to those interfaces. Each get()
 * resolves all three Providers and passes the results to newInstance, which calls the view model
 * constructor.
 */
package com.lorlemex.bills.subscriptions.v2.presentation.viewmodel;

import com.lorlemex.bills.subscriptions.v2.data.feature.ISubscriptionsV2Feature;
import com.lorlemex.bills.subscriptions.v2.data.repository.ISubscriptionsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionsV2ViewModel_Factory implements Factory<SubscriptionsV2ViewModel> {
  private final Provider<ISubscriptionsV2Feature> featureProvider;

  private final Provider<ISubscriptionsRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SubscriptionsV2ViewModel_Factory(Provider<ISubscriptionsV2Feature> featureProvider,
      Provider<ISubscriptionsRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.featureProvider = featureProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SubscriptionsV2ViewModel get() {
    // Resolves the feature, then the repository, then the dispatcher. This factory does not cache
    // the view model it returns.
    return newInstance(featureProvider.get(), repositoryProvider.get(), dispatcherProvider.get());
  }

  public static SubscriptionsV2ViewModel_Factory create(
      Provider<ISubscriptionsV2Feature> featureProvider,
      Provider<ISubscriptionsRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SubscriptionsV2ViewModel_Factory(featureProvider, repositoryProvider, dispatcherProvider);
  }

  // Usable without Providers, for example when all three collaborators are already in hand.
  public static SubscriptionsV2ViewModel newInstance(ISubscriptionsV2Feature feature,
      ISubscriptionsRepository repository, CoroutineDispatcher dispatcher) {
    return new SubscriptionsV2ViewModel(feature, repository, dispatcher);
  }
}
