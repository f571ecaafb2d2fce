/*
 * Fills the logger field of a HeroHeaderFragment. injectMembers takes a Logger from the stored
 * provider and passes it to the static injectLogger, which is public so callers holding a Logger
 * can set the field without a provider.
 */
package com.lorlemex.herographs.overviewheaderview.view;

import com.lorlemex.logging.Logger;
import com.lorlemex.logging.MercuryGraphLoggerQualifier;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class HeroHeaderFragment_MembersInjector implements MembersInjector<HeroHeaderFragment> {
  private final Provider<Logger> loggerProvider;

  public HeroHeaderFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<HeroHeaderFragment> create(Provider<Logger> loggerProvider) {
    return new HeroHeaderFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(HeroHeaderFragment instance) {
    // One provider read per fragment instance; the provider alone decides whether fragments share
    // a Logger.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.herographs.overviewheaderview.view.HeroHeaderFragment.logger")
  @MercuryGraphLoggerQualifier
  public static void injectLogger(HeroHeaderFragment instance, Logger logger) {
    // Direct assignment requires the fragment's logger field to be non-private.
    instance.logger = logger;
  }
}
