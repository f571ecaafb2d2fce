/*
 * Supplies InitiateRefreshUseCase to Dagger, pulling an IReporter from its provider on every get
 * call and passing it to the constructor through newInstance.
 */
package com.lorlemex.core.bulkUpdate.domain.usecase;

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

  public static InitiateRefreshUseCase_Factory create(Provider<IReporter> reporterProvider) {
    return new InitiateRefreshUseCase_Factory(reporterProvider);
  }

  /**
   * Static entry that skips the provider, for callers that already hold a reporter, and it adds no
   * null check.
   */
  public static InitiateRefreshUseCase newInstance(IReporter reporter) {
    return new InitiateRefreshUseCase(reporter);
  }
}
