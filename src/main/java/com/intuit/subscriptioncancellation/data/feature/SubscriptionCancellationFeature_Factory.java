/*
 * Builds SubscriptionCancellationFeature objects for Dagger by pulling an ApplicationContext from
 * a provider and passing it to the constructor. get uses the provider, while newInstance serves
 * callers that already hold a context.
 */
package com.intuit.subscriptioncancellation.data.feature;

import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationFeature_Factory implements Factory<SubscriptionCancellationFeature> {
  private final Provider<ApplicationContext> applicationContextProvider;

  public SubscriptionCancellationFeature_Factory(
      Provider<ApplicationContext> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SubscriptionCancellationFeature get() {
    // Calls the provider and constructs a new feature on every get; no instance is cached here.
    return newInstance(applicationContextProvider.get());
  }

  public static SubscriptionCancellationFeature_Factory create(
      Provider<ApplicationContext> applicationContextProvider) {
    return new SubscriptionCancellationFeature_Factory(applicationContextProvider);
  }

  public static SubscriptionCancellationFeature newInstance(
      ApplicationContext applicationContext) {
    return new SubscriptionCancellationFeature(applicationContext);
  }
}
