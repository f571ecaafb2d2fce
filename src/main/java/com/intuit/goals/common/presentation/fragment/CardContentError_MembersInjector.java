/*
 * Sets the logger field on a CardContentError. injectMembers pulls one Logger from the stored
 * provider and passes it to the static injectLogger, which writes the field. The qualifier chooses
 * which Logger binding applies.
 */
package com.intuit.goals.common.presentation.fragment;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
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
    // A new lookup is made for each fragment injected. Whether every CardContentError shares one
    // logger therefore depends on the binding's scope.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.common.presentation.fragment.CardContentError.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(CardContentError instance, Logger logger) {
    instance.logger = logger;
  }
}
