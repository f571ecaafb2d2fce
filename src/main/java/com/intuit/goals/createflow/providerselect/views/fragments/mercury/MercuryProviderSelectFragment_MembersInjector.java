/*
 * Fills the logger field of a MercuryProviderSelectFragment once the fragment exists. The stored
 * Logger provider is resolved on every injectMembers call, and the static injectLogger assigns the
 * result, so tests or other code can also set the field through injectLogger without a provider.
 */
package com.intuit.goals.createflow.providerselect.views.fragments.mercury;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MercuryProviderSelectFragment_MembersInjector implements MembersInjector<MercuryProviderSelectFragment> {
  private final Provider<Logger> loggerProvider;

  public MercuryProviderSelectFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryProviderSelectFragment> create(
      Provider<Logger> loggerProvider) {
    return new MercuryProviderSelectFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryProviderSelectFragment instance) {
    // Calling this a second time asks the provider again and overwrites the earlier logger.
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * The qualifier ties this field to the GoalsLoggerQualifier Logger binding, not to an
   * unqualified Logger.
   */
  @GoalsLoggerQualifier
  @InjectedFieldSignature("com.intuit.goals.createflow.providerselect.views.fragments.mercury.MercuryProviderSelectFragment.logger")
  public static void injectLogger(MercuryProviderSelectFragment instance, Logger logger) {
    // Direct assignment only compiles while the field stays non-private and visible within this
    // package.
    instance.logger = logger;
  }
}
