/*
 * Fills the logger field of a NetworthHeroGraphHookActivity with the Logger bound under
 * MercuryGraphLoggerQualifier. injectMembers reads the stored provider and delegates to the static
 * injectLogger, which can also be called alone with a Logger built elsewhere.
 */
package com.lorlemex.herographs.hooks.views;

import com.lorlemex.logging.Logger;
import com.lorlemex.logging.MercuryGraphLoggerQualifier;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class NetworthHeroGraphHookActivity_MembersInjector implements MembersInjector<NetworthHeroGraphHookActivity> {
  private final Provider<Logger> loggerProvider;

  public NetworthHeroGraphHookActivity_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<NetworthHeroGraphHookActivity> create(
      Provider<Logger> loggerProvider) {
    return new NetworthHeroGraphHookActivity_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(NetworthHeroGraphHookActivity instance) {
    // The provider is read again for every activity instance, so nothing ties one activity's
    // Logger to another's here.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.herographs.hooks.views.NetworthHeroGraphHookActivity.logger")
  @MercuryGraphLoggerQualifier
  public static void injectLogger(NetworthHeroGraphHookActivity instance, Logger logger) {
    // Plain field write; the activity's logger field must be non-private for this to compile.
    instance.logger = logger;
  }
}
