/*
 * Sets the logger field of a CardContentError object after it has been created. injectMembers
 * takes a Logger from the stored provider and passes it to the static injectLogger, which assigns
 * the field directly. For that to work, the field cannot be private.
 */
package com.intuit.goals.debt.entry;

import com.intuit.goals.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CardContentError_MembersInjector implements MembersInjector<CardContentError> {
  private final Provider<Logger> loggerProvider;

  public CardContentError_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<CardContentError> create(Provider<Logger> loggerProvider) {
    return new CardContentError_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(CardContentError instance) {
    // The provider is asked again on each call, so a repeated injection may replace the logger.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.debt.entry.CardContentError.logger")
  public static void injectLogger(CardContentError instance, Logger logger) {
    instance.logger = logger;
  }
}
