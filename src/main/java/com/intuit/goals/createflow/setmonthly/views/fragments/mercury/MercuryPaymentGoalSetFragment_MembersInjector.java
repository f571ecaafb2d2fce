/*
 * Fills the logger field of a MercuryPaymentGoalSetFragment after construction. The injector keeps
 * one Logger provider; injectMembers resolves it on each call and passes the value to the static
 * injectLogger, which assigns the field directly.
 */
package com.intuit.goals.createflow.setmonthly.views.fragments.mercury;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MercuryPaymentGoalSetFragment_MembersInjector implements MembersInjector<MercuryPaymentGoalSetFragment> {
  private final Provider<Logger> loggerProvider;

  public MercuryPaymentGoalSetFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryPaymentGoalSetFragment> create(
      Provider<Logger> loggerProvider) {
    return new MercuryPaymentGoalSetFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryPaymentGoalSetFragment instance) {
    // Every call asks the provider again, so repeated injection overwrites the previous logger.
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * The qualifier marks that the field takes the GoalsLoggerQualifier Logger binding.
   */
  @GoalsLoggerQualifier
  @InjectedFieldSignature("com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercuryPaymentGoalSetFragment.logger")
  public static void injectLogger(MercuryPaymentGoalSetFragment instance, Logger logger) {
    // Needs the logger field to be non-private and visible within this package; a null instance
    // throws here.
    instance.logger = logger;
  }
}
