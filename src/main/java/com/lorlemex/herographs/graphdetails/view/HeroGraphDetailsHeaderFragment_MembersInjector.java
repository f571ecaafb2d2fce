/*
 * Fills the logger field of a HeroGraphDetailsHeaderFragment. injectMembers asks the stored
 * provider for a Logger and hands it to the static injectLogger. Other graph code can call
 * injectLogger directly with an already built Logger.
 */
package com.lorlemex.herographs.graphdetails.view;

import com.lorlemex.logging.Logger;
import com.lorlemex.logging.MercuryGraphLoggerQualifier;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class HeroGraphDetailsHeaderFragment_MembersInjector implements MembersInjector<HeroGraphDetailsHeaderFragment> {
  private final Provider<Logger> loggerProvider;

  public HeroGraphDetailsHeaderFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<HeroGraphDetailsHeaderFragment> create(
      Provider<Logger> loggerProvider) {
    return new HeroGraphDetailsHeaderFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(HeroGraphDetailsHeaderFragment instance) {
    // A new get on the provider runs for each fragment injected, so sharing of the Logger between
    // fragments depends only on the provider.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsHeaderFragment.logger")
  @MercuryGraphLoggerQualifier
  public static void injectLogger(HeroGraphDetailsHeaderFragment instance, Logger logger) {
    // Assigns the field directly, which needs the fragment's logger to be non-private and
    // reachable from this package.
    instance.logger = logger;
  }
}
