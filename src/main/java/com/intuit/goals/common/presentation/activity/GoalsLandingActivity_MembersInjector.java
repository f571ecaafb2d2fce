/*
 * Fills the logger field of a GoalsLandingActivity. injectMembers resolves one Logger from the
 * provider held since construction and passes it to injectLogger, which assigns the field. The
 * qualifier annotation names which Logger binding applies.
 */
package com.intuit.goals.common.presentation.activity;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class GoalsLandingActivity_MembersInjector implements MembersInjector<GoalsLandingActivity> {
  private final Provider<Logger> loggerProvider;

  public GoalsLandingActivity_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<GoalsLandingActivity> create(Provider<Logger> loggerProvider) {
    return new GoalsLandingActivity_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(GoalsLandingActivity instance) {
    // The provider is resolved once per injectMembers call. Injecting two activities may therefore
    // give them the same or different loggers, depending on how Logger is scoped.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.common.presentation.activity.GoalsLandingActivity.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(GoalsLandingActivity instance, Logger logger) {
    // injectLogger is static, so it can set the field with any Logger, bypassing the provider. The
    // field must be at least package-visible for this assignment to compile.
    instance.logger = logger;
  }
}
