/*
 * Dagger factory for ExternalRedirectHandlerImpl, whose only dependency is an AvailabilityHandler;
 * get resolves it, and newInstance passes it to the constructor.
 */
package com.intuit.f7d.ftu.domain.usecase.playerredirect;

import com.intuit.f7d.ftu.domain.usecase.availability.AvailabilityHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExternalRedirectHandlerImpl_Factory implements Factory<ExternalRedirectHandlerImpl> {
  // Requested by the AvailabilityHandler interface rather than a concrete class, so the graph must
  // bind that interface for this factory to be usable.
  private final Provider<AvailabilityHandler> insightsExperimentProvider;

  public ExternalRedirectHandlerImpl_Factory(
      Provider<AvailabilityHandler> insightsExperimentProvider) {
    this.insightsExperimentProvider = insightsExperimentProvider;
  }

  @Override
  public ExternalRedirectHandlerImpl get() {
    // The handler is resolved on each call, and a new redirect handler wraps it every time.
    return newInstance(insightsExperimentProvider.get());
  }

  public static ExternalRedirectHandlerImpl_Factory create(
      Provider<AvailabilityHandler> insightsExperimentProvider) {
    return new ExternalRedirectHandlerImpl_Factory(insightsExperimentProvider);
  }

  /** Proxies {@link ExternalRedirectHandlerImpl#ExternalRedirectHandlerImpl(AvailabilityHandler)}. */
  public static ExternalRedirectHandlerImpl newInstance(
      AvailabilityHandler insightsExperimentHandler) {
    return new ExternalRedirectHandlerImpl(insightsExperimentHandler);
  }
}
