/*
 * Sets the set-credit-score-goal fragment's logger field. injectMembers asks the stored provider
 * for one Logger and passes it to the static injectLogger, which assigns the field directly. The
 * static setter takes no injector instance, so it can also be called on its own with any Logger.
 */
package com.intuit.goals.creditscore.presentation.fragment;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MercurySetCreditScoreGoalFragment_MembersInjector implements
    MembersInjector<MercurySetCreditScoreGoalFragment> {
  /**
   * Held as a provider so every injection requests a Logger afresh.
   */
  private final Provider<Logger> loggerProvider;

  public MercurySetCreditScoreGoalFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercurySetCreditScoreGoalFragment> create(
      Provider<Logger> loggerProvider) {
    return new MercurySetCreditScoreGoalFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercurySetCreditScoreGoalFragment instance) {
    // Each call runs get() anew, so whether fragments share a Logger depends on the provider's
    // scope.
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * The qualifier chooses which Logger binding fills the field; the string names the target field.
   */
  @InjectedFieldSignature("com.intuit.goals.creditscore.presentation.fragment.MercurySetCreditScoreGoalFragment.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(MercurySetCreditScoreGoalFragment instance, Logger logger) {
    // Direct field write with no null check, so the field must stay visible to this package.
    instance.logger = logger;
  }
}
