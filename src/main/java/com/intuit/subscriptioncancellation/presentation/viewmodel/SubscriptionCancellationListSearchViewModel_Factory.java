/*
 * Builds SubscriptionCancellationListSearchViewModel from four providers: the feature dependency,
 * the billers repository, the reporter and a coroutine dispatcher. The constructor and create only
 * store the providers. get resolves them in field order and passes the values to newInstance,
 * which calls the view model constructor. newInstance can also be called directly with values
 * already in hand.
 */
package com.intuit.subscriptioncancellation.presentation.viewmodel;

import com.intuit.common.data.repository.IBillersRepository;
import com.lorlemex.feature.IMintFeature;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class SubscriptionCancellationListSearchViewModel_Factory implements Factory<SubscriptionCancellationListSearchViewModel> {
  private final Provider<IMintFeature> featureProvider;

  private final Provider<IBillersRepository> subscriptionsRepositoryProvider;

  /**
   * Unlike the form view model, which takes the biller reporter, this view model receives the
   * general reporter.
   */
  private final Provider<IReporter> reporterProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SubscriptionCancellationListSearchViewModel_Factory(Provider<IMintFeature> featureProvider,
      Provider<IBillersRepository> subscriptionsRepositoryProvider,
      Provider<IReporter> reporterProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.featureProvider = featureProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.reporterProvider = reporterProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SubscriptionCancellationListSearchViewModel get() {
    // Each call resolves every provider again and returns a new view model instance.
    return newInstance(featureProvider.get(), subscriptionsRepositoryProvider.get(), reporterProvider.get(), dispatcherProvider.get());
  }

  public static SubscriptionCancellationListSearchViewModel_Factory create(
      Provider<IMintFeature> featureProvider,
      Provider<IBillersRepository> subscriptionsRepositoryProvider,
      Provider<IReporter> reporterProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SubscriptionCancellationListSearchViewModel_Factory(featureProvider, subscriptionsRepositoryProvider, reporterProvider, dispatcherProvider);
  }

  /**
   * The argument order must match the view model constructor's parameter order.
   */
  public static SubscriptionCancellationListSearchViewModel newInstance(IMintFeature feature,
      IBillersRepository subscriptionsRepository, IReporter reporter,
      CoroutineDispatcher dispatcher) {
    return new SubscriptionCancellationListSearchViewModel(feature, subscriptionsRepository, reporter, dispatcher);
  }
}
