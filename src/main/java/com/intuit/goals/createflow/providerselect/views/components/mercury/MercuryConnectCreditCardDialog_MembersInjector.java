/*
 * Fills the logger field of a MercuryConnectCreditCardDialog after the dialog has been
 * constructed. The injector holds a Logger provider, and injectMembers resolves it on each call
 * and hands the result to the static injectLogger, which writes the field directly.
 */
package com.intuit.goals.createflow.providerselect.views.components.mercury;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MercuryConnectCreditCardDialog_MembersInjector implements MembersInjector<MercuryConnectCreditCardDialog> {
  private final Provider<Logger> loggerProvider;

  public MercuryConnectCreditCardDialog_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryConnectCreditCardDialog> create(
      Provider<Logger> loggerProvider) {
    return new MercuryConnectCreditCardDialog_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryConnectCreditCardDialog instance) {
    // A null instance makes the field write throw a NullPointerException.
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * The qualifier records that the field takes the GoalsLoggerQualifier Logger binding, which is
   * what loggerProvider is meant to supply.
   */
  @GoalsLoggerQualifier
  @InjectedFieldSignature("com.intuit.goals.createflow.providerselect.views.components.mercury.MercuryConnectCreditCardDialog.logger")
  public static void injectLogger(MercuryConnectCreditCardDialog instance, Logger logger) {
    // Direct assignment requires the logger field to stay non-private and visible within this
    // package.
    instance.logger = logger;
  }
}
