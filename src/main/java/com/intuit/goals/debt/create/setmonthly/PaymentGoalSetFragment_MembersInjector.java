/*
 * Fills the logger field of a PaymentGoalSetFragment after the fragment has been constructed.
 * injectMembers asks the stored provider for a Logger and hands it to the static injectLogger.
 * injectLogger assigns the field directly, so that field cannot be private to the fragment.
 */
package com.intuit.goals.debt.create.setmonthly;

import com.intuit.goals.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PaymentGoalSetFragment_MembersInjector implements MembersInjector<PaymentGoalSetFragment> {
  private final Provider<Logger> loggerProvider;

  public PaymentGoalSetFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<PaymentGoalSetFragment> create(Provider<Logger> loggerProvider) {
    return new PaymentGoalSetFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(PaymentGoalSetFragment instance) {
    // The provider is asked once on every injection, so injecting twice can store two different
    // loggers.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.debt.create.setmonthly.PaymentGoalSetFragment.logger")
  public static void injectLogger(PaymentGoalSetFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
