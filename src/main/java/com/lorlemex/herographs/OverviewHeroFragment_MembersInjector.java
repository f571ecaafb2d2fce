/*
 * Sets the logger field of an OverviewHeroFragment from a stored Provider of Logger. injectMembers
 * calls get once per invocation and passes the value to injectLogger.
 */
package com.lorlemex.herographs;

import com.lorlemex.logging.Logger;
import com.lorlemex.logging.MercuryGraphLoggerQualifier;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class OverviewHeroFragment_MembersInjector implements MembersInjector<OverviewHeroFragment> {
  private final Provider<Logger> loggerProvider;

  public OverviewHeroFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<OverviewHeroFragment> create(Provider<Logger> loggerProvider) {
    return new OverviewHeroFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(OverviewHeroFragment instance) {
    // Because the lookup happens here, the logger instance a fragment receives depends on the
    // provider's scope.
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * The qualifier marks which Logger binding feeds this field, matching the field's own
   * annotation.
   */
  @MercuryGraphLoggerQualifier
  @InjectedFieldSignature("com.lorlemex.herographs.OverviewHeroFragment.logger")
  public static void injectLogger(OverviewHeroFragment instance, Logger logger) {
    // Direct assignment, so the field cannot be private.
    instance.logger = logger;
  }
}
