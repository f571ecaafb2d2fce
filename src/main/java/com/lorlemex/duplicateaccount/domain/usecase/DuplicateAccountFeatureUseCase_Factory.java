/*
 * Dagger factory for DuplicateAccountFeatureUseCase, which needs an ApplicationContext and an
 * IReporter. create stores the two providers, get resolves them in that order, and newInstance
 * passes them to the constructor.
 */
package com.lorlemex.duplicateaccount.domain.usecase;

import com.lorlemex.reports.IReporter;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DuplicateAccountFeatureUseCase_Factory implements Factory<DuplicateAccountFeatureUseCase> {
  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<IReporter> reporterProvider;

  public DuplicateAccountFeatureUseCase_Factory(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<IReporter> reporterProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public DuplicateAccountFeatureUseCase get() {
    // Both providers are queried on every call, so each get yields a separate use case built from
    // their current values.
    return newInstance(applicationContextProvider.get(), reporterProvider.get());
  }

  public static DuplicateAccountFeatureUseCase_Factory create(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<IReporter> reporterProvider) {
    return new DuplicateAccountFeatureUseCase_Factory(applicationContextProvider, reporterProvider);
  }

  /**
   * Callers that already hold both dependencies can use this directly and bypass the providers.
   */
  public static DuplicateAccountFeatureUseCase newInstance(ApplicationContext applicationContext,
      IReporter reporter) {
    return new DuplicateAccountFeatureUseCase(applicationContext, reporter);
  }
}
