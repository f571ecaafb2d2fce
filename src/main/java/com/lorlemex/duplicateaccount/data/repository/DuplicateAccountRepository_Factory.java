/*
 * Builds DuplicateAccountRepository objects for Dagger from four providers held in fields. The
 * graph either calls create once and then get for each instance, or calls newInstance directly
 * with values it already holds. get resolves the providers in the order of the constructor's
 * parameters and passes the results straight to the repository constructor, so nothing is cached
 * in this class.
 */
package com.lorlemex.duplicateaccount.data.repository;

import android.content.Context;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DuplicateAccountRepository_Factory implements Factory<DuplicateAccountRepository> {
  private final Provider<ProviderModelFactory> providerModelFactoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public DuplicateAccountRepository_Factory(
      Provider<ProviderModelFactory> providerModelFactoryProvider, Provider<Context> contextProvider,
      Provider<IReporter> reporterProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.providerModelFactoryProvider = providerModelFactoryProvider;
    this.contextProvider = contextProvider;
    this.reporterProvider = reporterProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public DuplicateAccountRepository get() {
    // Each call asks every provider again and builds a new repository; whether the four arguments
    // are shared between calls depends only on how the providers themselves are scoped.
    return newInstance(providerModelFactoryProvider.get(), contextProvider.get(), reporterProvider.get(), userPreferencesProvider.get());
  }

  public static DuplicateAccountRepository_Factory create(
      Provider<ProviderModelFactory> providerModelFactoryProvider, Provider<Context> contextProvider,
      Provider<IReporter> reporterProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new DuplicateAccountRepository_Factory(providerModelFactoryProvider, contextProvider, reporterProvider, userPreferencesProvider);
  }

  /**
   * Static route for callers that already hold all four values; it does no null checks and just
   * forwards them to the constructor.
   */
  public static DuplicateAccountRepository newInstance(ProviderModelFactory providerModelFactory,
      Context context, IReporter reporter, UserPreferences userPreferences) {
    return new DuplicateAccountRepository(providerModelFactory, context, reporter, userPreferences);
  }
}
