/*
 * Fills the logger field of a MercuryDebtEditGoalFragment. The injector holds a Provider rather
 * than a Logger, so each injectMembers call asks the provider again. The static injectLogger sets
 * the field directly, which requires the field not to be private.
 */
package com.intuit.goals.ccdebt.edit.views.fragments.mercury;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MercuryDebtEditGoalFragment_MembersInjector implements MembersInjector<MercuryDebtEditGoalFragment> {
  private final Provider<Logger> loggerProvider;

  public MercuryDebtEditGoalFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryDebtEditGoalFragment> create(
      Provider<Logger> loggerProvider) {
    return new MercuryDebtEditGoalFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryDebtEditGoalFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  // The qualifier selects the Logger bound under GoalsLoggerQualifier rather than any other Logger
  // binding.
  @InjectedFieldSignature("com.intuit.goals.ccdebt.edit.views.fragments.mercury.MercuryDebtEditGoalFragment.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(MercuryDebtEditGoalFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
