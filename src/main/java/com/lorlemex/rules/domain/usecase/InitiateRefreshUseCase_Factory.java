/*
 * Builds an InitiateRefreshUseCase from a reporter; every get reads the reporter provider and
 * constructs a new use case.
 */
package com.lorlemex.rules.domain.usecase;

import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class InitiateRefreshUseCase_Factory implements Factory<InitiateRefreshUseCase> {
  private final Provider<IReporter> reporterProvider;

  public InitiateRefreshUseCase_Factory(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public InitiateRefreshUseCase get() {
    // No caching here, so sharing depends on the provider's scoping or the caller.
    return newInstance(reporterProvider.get());
  }

  public static InitiateRefreshUseCase_Factory create(Provider<IReporter> reporterProvider) {
    return new InitiateRefreshUseCase_Factory(reporterProvider);
  }

  /**
   * Static, so a caller holding a reporter can skip the provider.
   */
  public static InitiateRefreshUseCase newInstance(IReporter reporter) {
    return new InitiateRefreshUseCase(reporter);
  }
}
