/*
 * Produces InitiateRefreshUseCase, whose only dependency is a reporter. get resolves the reporter
 * provider and passes it to newInstance, which builds a new use case on every call.
 */
package com.lorlemex.transactions.rules.domain.usecase;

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
    return newInstance(reporterProvider.get());
  }

  /**
   * Only stores the provider; no reporter is requested until get runs.
   */
  public static InitiateRefreshUseCase_Factory create(Provider<IReporter> reporterProvider) {
    return new InitiateRefreshUseCase_Factory(reporterProvider);
  }

  public static InitiateRefreshUseCase newInstance(IReporter reporter) {
    return new InitiateRefreshUseCase(reporter);
  }
}
