/*
 * Injects the logger field of a CardContentSetGoal. Each injectMembers call asks the stored
 * provider for a Logger and passes it to the static injectLogger, which assigns the field. The
 * qualifier marks the Logger binding used.
 */
package com.intuit.goals.common.presentation.fragment;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CardContentSetGoal_MembersInjector implements MembersInjector<CardContentSetGoal> {
  private final Provider<Logger> loggerProvider;

  public CardContentSetGoal_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<CardContentSetGoal> create(Provider<Logger> loggerProvider) {
    return new CardContentSetGoal_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(CardContentSetGoal instance) {
    // The provider is read per injection, not once per injector, so a single injector can supply
    // different fragments in turn.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.common.presentation.fragment.CardContentSetGoal.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(CardContentSetGoal instance, Logger logger) {
    instance.logger = logger;
  }
}
