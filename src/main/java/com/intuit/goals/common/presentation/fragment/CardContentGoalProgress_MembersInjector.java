/*
 * Fills the logger field of a CardContentGoalProgress. injectMembers obtains a Logger from the
 * provider stored at construction and hands it to injectLogger, which assigns it. The qualifier
 * selects the Logger binding that supplies the field.
 */
package com.intuit.goals.common.presentation.fragment;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CardContentGoalProgress_MembersInjector implements MembersInjector<CardContentGoalProgress> {
  private final Provider<Logger> loggerProvider;

  public CardContentGoalProgress_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<CardContentGoalProgress> create(Provider<Logger> loggerProvider) {
    return new CardContentGoalProgress_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(CardContentGoalProgress instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.common.presentation.fragment.CardContentGoalProgress.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(CardContentGoalProgress instance, Logger logger) {
    // Being static, injectLogger can be called with any Logger directly. It needs the target field
    // to be visible from this package.
    instance.logger = logger;
  }
}
