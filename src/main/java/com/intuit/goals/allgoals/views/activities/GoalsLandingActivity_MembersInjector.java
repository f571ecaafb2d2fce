/*
 * Fills the logger field of GoalsLandingActivity. create or the constructor stores a Logger
 * provider, and each injectMembers call asks that provider for one Logger and passes it to the
 * static injectLogger, which assigns the field directly.
 */
package com.intuit.goals.allgoals.views.activities;

import com.intuit.goals.common.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GoalsLandingActivity_MembersInjector implements MembersInjector<GoalsLandingActivity> {
  // Read once per injectMembers call; whether repeated calls yield the same Logger depends on how
  // the provider's binding is scoped.
  private final Provider<Logger> loggerProvider;

  public GoalsLandingActivity_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<GoalsLandingActivity> create(Provider<Logger> loggerProvider) {
    return new GoalsLandingActivity_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(GoalsLandingActivity instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.allgoals.views.activities.GoalsLandingActivity.logger")
  public static void injectLogger(GoalsLandingActivity instance, Logger logger) {
    instance.logger = logger;
  }
}
