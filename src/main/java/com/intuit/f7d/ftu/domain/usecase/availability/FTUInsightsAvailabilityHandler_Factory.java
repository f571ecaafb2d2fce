/*
 * Dagger factory for FTUInsightsAvailabilityHandler, built only from a Context: get resolves the
 * context provider and delegates to newInstance, which calls the constructor.
 */
package com.intuit.f7d.ftu.domain.usecase.availability;

import android.content.Context;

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
public final class FTUInsightsAvailabilityHandler_Factory implements Factory<FTUInsightsAvailabilityHandler> {
  private final Provider<Context> contextProvider;

  public FTUInsightsAvailabilityHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FTUInsightsAvailabilityHandler get() {
    // The context is looked up when get is called, not when the factory is constructed, so each
    // call sees the provider's current value.
    return newInstance(contextProvider.get());
  }

  public static FTUInsightsAvailabilityHandler_Factory create(Provider<Context> contextProvider) {
    return new FTUInsightsAvailabilityHandler_Factory(contextProvider);
  }

  /** Proxies {@link FTUInsightsAvailabilityHandler#FTUInsightsAvailabilityHandler(Context)}. */
  public static FTUInsightsAvailabilityHandler newInstance(Context context) {
    return new FTUInsightsAvailabilityHandler(context);
  }
}
