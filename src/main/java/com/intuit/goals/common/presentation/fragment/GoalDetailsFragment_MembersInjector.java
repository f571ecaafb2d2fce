/*
 * Sets the logger field of a GoalDetailsFragment. injectMembers resolves a Logger from the
 * provider kept since construction and passes it to injectLogger, which writes the field directly.
 * The qualifier selects which Logger binding applies.
 */
package com.intuit.goals.common.presentation.fragment;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class GoalDetailsFragment_MembersInjector implements MembersInjector<GoalDetailsFragment> {
  private final Provider<Logger> loggerProvider;

  public GoalDetailsFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<GoalDetailsFragment> create(Provider<Logger> loggerProvider) {
    return new GoalDetailsFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(GoalDetailsFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.common.presentation.fragment.GoalDetailsFragment.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(GoalDetailsFragment instance, Logger logger) {
    // This plain field assignment requires the logger field to be accessible outside its class.
    // Any earlier value is overwritten.
    instance.logger = logger;
  }
}
