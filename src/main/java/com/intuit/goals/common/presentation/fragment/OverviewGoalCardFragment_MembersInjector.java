/*
 * Fills the logger field of an OverviewGoalCardFragment. injectMembers takes one Logger from the
 * stored provider and forwards it to the static injectLogger, which performs the assignment. The
 * qualifier on injectLogger names which Logger binding the field receives.
 */
package com.intuit.goals.common.presentation.fragment;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class OverviewGoalCardFragment_MembersInjector implements MembersInjector<OverviewGoalCardFragment> {
  private final Provider<Logger> loggerProvider;

  public OverviewGoalCardFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<OverviewGoalCardFragment> create(
      Provider<Logger> loggerProvider) {
    return new OverviewGoalCardFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(OverviewGoalCardFragment instance) {
    // The provider is called each time a fragment is injected, so repeated injections follow the
    // Logger binding's scope rather than reusing one cached value.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.common.presentation.fragment.OverviewGoalCardFragment.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(OverviewGoalCardFragment instance, Logger logger) {
    // The field is written directly from this class, so it must not be private. A second injection
    // replaces the logger set earlier.
    instance.logger = logger;
  }
}
