/*
 * Creates SwipeToRecategorizeFeature instances for Dagger dependency injection from three
 * providers: application context, reporter and user preferences. Each get() asks every provider
 * for its current value and builds a new instance. create wraps the providers, and newInstance
 * builds directly from values that are already resolved.
 */
package com.lorlemex.core.categoryV2.data.feature;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.reports.IReporter;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings("unchecked")
public final class SwipeToRecategorizeFeature_Factory implements Factory<SwipeToRecategorizeFeature> {
  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SwipeToRecategorizeFeature_Factory(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<IReporter> reporterProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.reporterProvider = reporterProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Reads all three providers on every call, so each call builds a new feature object.
   */
  @Override
  public SwipeToRecategorizeFeature get() {
    return newInstance(applicationContextProvider.get(), reporterProvider.get(), userPreferencesProvider.get());
  }

  /**
   * Static entry point that wraps the given providers without reading them yet.
   */
  public static SwipeToRecategorizeFeature_Factory create(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<IReporter> reporterProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new SwipeToRecategorizeFeature_Factory(applicationContextProvider, reporterProvider, userPreferencesProvider);
  }

  /**
   * Builds the feature straight from its arguments, in the constructor's order.
   */
  public static SwipeToRecategorizeFeature newInstance(ApplicationContext applicationContext,
      IReporter reporter, UserPreferences userPreferences) {
    return new SwipeToRecategorizeFeature(applicationContext, reporter, userPreferences);
  }
}
