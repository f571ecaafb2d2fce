/*
 * Fills the logger field of a MercuryDebtEditGoalFragment from a Logger provider. The constructor
 * or create stores the provider, and each injectMembers call fetches one Logger and passes it to
 * the static injectLogger, which writes the field.
 */
package com.intuit.goals.debt.edit.views.fragments.mercury;

import com.intuit.goals.ccdebt.edit.views.fragments.mercury.MercuryDebtEditGoalFragment;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MercuryDebtEditGoalFragment_MembersInjector implements MembersInjector<MercuryDebtEditGoalFragment> {
  // Kept for the injector's whole life and asked for a Logger on every injectMembers call, not
  // once at construction.
  private final Provider<Logger> loggerProvider;

  public MercuryDebtEditGoalFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryDebtEditGoalFragment> create(Provider<Logger> loggerProvider) {
    return new MercuryDebtEditGoalFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryDebtEditGoalFragment instance) {
    // The provider is read here, so a fragment injected twice gets whatever the provider returns
    // at that moment.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.ccdebt.edit.views.fragments.mercury.MercuryDebtEditGoalFragment.logger")
  public static void injectLogger(MercuryDebtEditGoalFragment instance, Logger logger) {
    // The fragment class lives in the ccdebt package, so this cross-package write needs the logger
    // field to be public. The annotation string above must name the same field if it is renamed.
    instance.logger = logger;
  }
}
