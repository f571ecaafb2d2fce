/*
 * Builds SubscriptionCancellationBillerViewModel from four providers: the feature dependency, the
 * billers repository, the application configuration and a coroutine dispatcher. The constructor
 * and create only store the providers, and nothing is resolved until get. get pulls one value from
 * each provider and passes them to newInstance, which calls the view model constructor.
 * newInstance can also be used directly when the four values are already at hand.
 */
package com.intuit.subscriptioncancellation.presentation.viewmodel;

import com.intuit.common.data.repository.IBillersRepository;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.feature.IMintFeature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class SubscriptionCancellationBillerViewModel_Factory implements Factory<SubscriptionCancellationBillerViewModel> {
  private final Provider<IMintFeature> featureProvider;

  /**
   * Named for subscriptions but typed as the billers repository; its value goes to the view
   * model's second constructor parameter.
   */
  private final Provider<IBillersRepository> subscriptionsRepositoryProvider;

  private final Provider<ApplicationConfigModel> applicationConfigModelProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SubscriptionCancellationBillerViewModel_Factory(Provider<IMintFeature> featureProvider,
      Provider<IBillersRepository> subscriptionsRepositoryProvider,
      Provider<ApplicationConfigModel> applicationConfigModelProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.featureProvider = featureProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.applicationConfigModelProvider = applicationConfigModelProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SubscriptionCancellationBillerViewModel get() {
    // Each call resolves all four providers in field order and constructs a new view model, so
    // calling get twice yields two distinct instances.
    return newInstance(featureProvider.get(), subscriptionsRepositoryProvider.get(), applicationConfigModelProvider.get(), dispatcherProvider.get());
  }

  public static SubscriptionCancellationBillerViewModel_Factory create(
      Provider<IMintFeature> featureProvider,
      Provider<IBillersRepository> subscriptionsRepositoryProvider,
      Provider<ApplicationConfigModel> applicationConfigModelProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SubscriptionCancellationBillerViewModel_Factory(featureProvider, subscriptionsRepositoryProvider, applicationConfigModelProvider, dispatcherProvider);
  }

  /**
   * The argument order must match the view model constructor's parameter order; get relies on this
   * order.
   */
  public static SubscriptionCancellationBillerViewModel newInstance(IMintFeature feature,
      IBillersRepository subscriptionsRepository, ApplicationConfigModel applicationConfigModel,
      CoroutineDispatcher dispatcher) {
    return new SubscriptionCancellationBillerViewModel(feature, subscriptionsRepository, applicationConfigModel, dispatcher);
  }
}
