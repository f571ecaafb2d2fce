/*
 * Supplies SubscriptionCancellationEndpointConfigurationManager to dependency injection from an
 * ApplicationContext and an IBillerReporter. get() resolves both providers and hands them to
 * newInstance, which calls the constructor. The same manager type is then injected into every REST
 * operation factory in this package tree.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest;

import com.intuit.common.logging.IBillerReporter;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationEndpointConfigurationManager_Factory implements Factory<SubscriptionCancellationEndpointConfigurationManager> {
  /**
   * Resolved lazily on every get, not at factory construction.
   */
  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<IBillerReporter> reporterProvider;

  public SubscriptionCancellationEndpointConfigurationManager_Factory(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<IBillerReporter> reporterProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SubscriptionCancellationEndpointConfigurationManager get() {
    // Each call creates a new manager unless the binding that uses this factory is scoped outside
    // it.
    return newInstance(applicationContextProvider.get(), reporterProvider.get());
  }

  public static SubscriptionCancellationEndpointConfigurationManager_Factory create(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<IBillerReporter> reporterProvider) {
    return new SubscriptionCancellationEndpointConfigurationManager_Factory(applicationContextProvider, reporterProvider);
  }

  public static SubscriptionCancellationEndpointConfigurationManager newInstance(
      ApplicationContext applicationContext, IBillerReporter reporter) {
    // Parameter order matches the constructor: the application context, then the reporter.
    return new SubscriptionCancellationEndpointConfigurationManager(applicationContext, reporter);
  }
}
