/*
 * Dagger factory for OnboardingDataBridgeImpl, built from a DataLayer and a Logger. get() asks
 * both providers each time and hands the results to newInstance(), which calls the constructor in
 * that argument order. create() only stores the two providers for later get() calls.
 */
package com.lorlemex.core.onboarding.data;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class OnboardingDataBridgeImpl_Factory implements Factory<OnboardingDataBridgeImpl> {
  private final Provider<DataLayer> dataLayerProvider;

  private final Provider<Logger> loggerProvider;

  public OnboardingDataBridgeImpl_Factory(Provider<DataLayer> dataLayerProvider,
      Provider<Logger> loggerProvider) {
    this.dataLayerProvider = dataLayerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OnboardingDataBridgeImpl get() {
    // The DataLayer provider is asked before the Logger provider, matching the constructor's
    // parameter order.
    return newInstance(dataLayerProvider.get(), loggerProvider.get());
  }

  public static OnboardingDataBridgeImpl_Factory create(Provider<DataLayer> dataLayerProvider,
      Provider<Logger> loggerProvider) {
    return new OnboardingDataBridgeImpl_Factory(dataLayerProvider, loggerProvider);
  }

  public static OnboardingDataBridgeImpl newInstance(DataLayer dataLayer, Logger logger) {
    return new OnboardingDataBridgeImpl(dataLayer, logger);
  }
}
