/*
 * Sets the logger field of a SetMonthlyPaymentsFragment after the fragment exists. injectMembers
 * takes one Logger from the stored provider and passes it to the static injectLogger, which writes
 * the field directly. Because the write happens here, the fragment's field must be visible within
 * this package.
 */
package com.intuit.goals.debt.create.setmonthly;

import com.intuit.goals.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SetMonthlyPaymentsFragment_MembersInjector implements MembersInjector<SetMonthlyPaymentsFragment> {
  private final Provider<Logger> loggerProvider;

  public SetMonthlyPaymentsFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<SetMonthlyPaymentsFragment> create(
      Provider<Logger> loggerProvider) {
    return new SetMonthlyPaymentsFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(SetMonthlyPaymentsFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.debt.create.setmonthly.SetMonthlyPaymentsFragment.logger")
  public static void injectLogger(SetMonthlyPaymentsFragment instance, Logger logger) {
    // The annotation names the exact field written; whatever value arrives, including null, is
    // stored as is.
    instance.logger = logger;
  }
}
