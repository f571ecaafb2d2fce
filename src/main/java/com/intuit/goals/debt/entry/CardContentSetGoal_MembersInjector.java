/*
 * Sets the logger field of a CardContentSetGoal after it exists. injectMembers pulls one Logger
 * from the stored provider and passes it to the static injectLogger. injectLogger writes the field
 * directly, so the field must be reachable from this package.
 */
package com.intuit.goals.debt.entry;

import com.intuit.goals.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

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
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.debt.entry.CardContentSetGoal.logger")
  public static void injectLogger(CardContentSetGoal instance, Logger logger) {
    // The annotation names the field written here; the value is stored unchanged, even when it is
    // null.
    instance.logger = logger;
  }
}
