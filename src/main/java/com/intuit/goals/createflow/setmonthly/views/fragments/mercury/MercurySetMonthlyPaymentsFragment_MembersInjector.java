/*
 * Fills the logger field of a MercurySetMonthlyPaymentsFragment after the fragment is constructed.
 * The stored Logger provider is resolved each time injectMembers runs, and the static injectLogger
 * writes the value into the field, so the same assignment is also available to callers that
 * already hold a Logger.
 */
package com.intuit.goals.createflow.setmonthly.views.fragments.mercury;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MercurySetMonthlyPaymentsFragment_MembersInjector implements MembersInjector<MercurySetMonthlyPaymentsFragment> {
  private final Provider<Logger> loggerProvider;

  public MercurySetMonthlyPaymentsFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercurySetMonthlyPaymentsFragment> create(
      Provider<Logger> loggerProvider) {
    return new MercurySetMonthlyPaymentsFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercurySetMonthlyPaymentsFragment instance) {
    // Repeated calls ask the provider again and replace whatever logger the fragment held before.
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * The qualifier records that this field takes the GoalsLoggerQualifier Logger binding.
   */
  @GoalsLoggerQualifier
  @InjectedFieldSignature("com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragment.logger")
  public static void injectLogger(MercurySetMonthlyPaymentsFragment instance, Logger logger) {
    // The field must stay non-private and visible within this package for this write to compile; a
    // null instance throws a NullPointerException.
    instance.logger = logger;
  }
}
