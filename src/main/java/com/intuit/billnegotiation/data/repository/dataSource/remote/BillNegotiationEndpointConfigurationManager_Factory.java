/*
 * Dagger factory for BillNegotiationEndpointConfigurationManager, built from an ApplicationContext
 * and an IBillerReporter. The two Providers are captured at construction. Each get() reads both
 * and calls newInstance(), which invokes the constructor, so every call returns a new manager.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote;

import com.intuit.common.logging.IBillerReporter;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies BillNegotiationEndpointConfigurationManager. The ApplicationContext here is the
 * com.nordeLio type, not android.content.Context, so it comes from a separate binding.
 */
@DaggerGenerated
public final class BillNegotiationEndpointConfigurationManager_Factory implements Factory<BillNegotiationEndpointConfigurationManager> {
  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<IBillerReporter> reporterProvider;

  public BillNegotiationEndpointConfigurationManager_Factory(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<IBillerReporter> reporterProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public BillNegotiationEndpointConfigurationManager get() {
    // Both providers are read inside get() rather than in the constructor, so the context and
    // reporter are resolved only when a manager is requested.
    return newInstance(applicationContextProvider.get(), reporterProvider.get());
  }

  public static BillNegotiationEndpointConfigurationManager_Factory create(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<IBillerReporter> reporterProvider) {
    return new BillNegotiationEndpointConfigurationManager_Factory(applicationContextProvider, reporterProvider);
  }

  public static BillNegotiationEndpointConfigurationManager newInstance(
      ApplicationContext applicationContext, IBillerReporter reporter) {
    // The arguments go straight to the constructor, and no null check happens here.
    return new BillNegotiationEndpointConfigurationManager(applicationContext, reporter);
  }
}
