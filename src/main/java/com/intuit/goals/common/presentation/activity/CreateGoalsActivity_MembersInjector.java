/*
 * Sets the logger field of a CreateGoalsActivity. injectMembers asks the stored provider for a
 * Logger and hands it to the static injectLogger, which writes the field directly. The qualifier
 * on injectLogger selects which Logger binding fills the field.
 */
package com.intuit.goals.common.presentation.activity;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CreateGoalsActivity_MembersInjector implements MembersInjector<CreateGoalsActivity> {
  private final Provider<Logger> loggerProvider;

  public CreateGoalsActivity_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<CreateGoalsActivity> create(Provider<Logger> loggerProvider) {
    return new CreateGoalsActivity_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(CreateGoalsActivity instance) {
    // The provider is queried on every injection, so each activity instance gets whatever Logger
    // the binding yields at that moment.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.common.presentation.activity.CreateGoalsActivity.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(CreateGoalsActivity instance, Logger logger) {
    // This is a direct field write from another class, so the field cannot be private. A null
    // Logger from the provider would be stored as is.
    instance.logger = logger;
  }
}
