/*
 * Sets the goal-created confirmation fragment's logger field. injectMembers asks the stored
 * provider for one Logger and hands it to the static injectLogger, which writes the field
 * directly. The static setter needs no injector instance, so it can be called alone with any
 * Logger.
 */
package com.intuit.goals.creditscore.presentation.fragment;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CsGoalCreatedConfirmedFragment_MembersInjector implements
    MembersInjector<CsGoalCreatedConfirmedFragment> {
  /**
   * Kept as a provider so each injection asks for a Logger afresh.
   */
  private final Provider<Logger> loggerProvider;

  public CsGoalCreatedConfirmedFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<CsGoalCreatedConfirmedFragment> create(
      Provider<Logger> loggerProvider) {
    return new CsGoalCreatedConfirmedFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(CsGoalCreatedConfirmedFragment instance) {
    // Each call runs get() anew, so whether instances share a Logger depends on the provider's
    // scope.
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * The qualifier picks which Logger binding fills this field; the string names the field it sets.
   */
  @InjectedFieldSignature("com.intuit.goals.creditscore.presentation.fragment.CsGoalCreatedConfirmedFragment.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(CsGoalCreatedConfirmedFragment instance, Logger logger) {
    // Plain field write with no null check, so the field must stay reachable from this package.
    instance.logger = logger;
  }
}
