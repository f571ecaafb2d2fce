/*
 * Sets the edit-goal fragment's logger field. injectMembers takes one Logger from the stored
 * provider and passes it to the static injectLogger, which writes the field directly; the static
 * setter can also be called alone with any Logger.
 */
package com.intuit.goals.creditscore.presentation.fragment;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CsEditGoalFragment_MembersInjector implements
    MembersInjector<CsEditGoalFragment> {
  /**
   * Queried again on each injection rather than read once here.
   */
  private final Provider<Logger> loggerProvider;

  public CsEditGoalFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<CsEditGoalFragment> create(Provider<Logger> loggerProvider) {
    return new CsEditGoalFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(CsEditGoalFragment instance) {
    // Each call runs get() anew, so whether fragments share one Logger depends on the provider's
    // scope.
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * The qualifier selects which Logger binding fills this field; the string names the field being
   * set.
   */
  @InjectedFieldSignature("com.intuit.goals.creditscore.presentation.fragment.CsEditGoalFragment.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(CsEditGoalFragment instance, Logger logger) {
    // Plain field write with no null check, so the field must not be private.
    instance.logger = logger;
  }
}
