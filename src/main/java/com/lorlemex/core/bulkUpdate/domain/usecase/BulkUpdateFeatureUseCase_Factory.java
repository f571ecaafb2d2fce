/*
 * Builds BulkUpdateFeatureUseCase objects for Dagger from three providers: an application context,
 * a reporter and user preferences. Each get call asks every provider for a value in
 * constructor-argument order, then hands the three values to newInstance. The factory keeps no
 * instance of its own, so whether values are shared across calls depends on how each provider is
 * scoped.
 */
package com.lorlemex.core.bulkUpdate.domain.usecase;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.reports.IReporter;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BulkUpdateFeatureUseCase_Factory implements Factory<BulkUpdateFeatureUseCase> {
  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public BulkUpdateFeatureUseCase_Factory(Provider<ApplicationContext> applicationContextProvider,
      Provider<IReporter> reporterProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.reporterProvider = reporterProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public BulkUpdateFeatureUseCase get() {
    // The providers are queried left to right, so if one throws, the ones after it are never
    // asked.
    return newInstance(applicationContextProvider.get(), reporterProvider.get(), userPreferencesProvider.get());
  }

  public static BulkUpdateFeatureUseCase_Factory create(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<IReporter> reporterProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new BulkUpdateFeatureUseCase_Factory(applicationContextProvider, reporterProvider, userPreferencesProvider);
  }

  /**
   * Static so code that already holds the three dependencies can build the use case without a
   * factory, and it adds no null checks on them.
   */
  public static BulkUpdateFeatureUseCase newInstance(ApplicationContext applicationContext,
      IReporter reporter, UserPreferences preference) {
    return new BulkUpdateFeatureUseCase(applicationContext, reporter, preference);
  }
}
