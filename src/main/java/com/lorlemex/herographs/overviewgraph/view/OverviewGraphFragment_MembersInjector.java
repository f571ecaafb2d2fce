/*
 * Fills the logger field of an OverviewGraphFragment with the Logger bound under
 * MercuryGraphLoggerQualifier. injectMembers reads the stored provider and passes the value to the
 * static injectLogger.
 */
package com.lorlemex.herographs.overviewgraph.view;

import com.lorlemex.logging.Logger;
import com.lorlemex.logging.MercuryGraphLoggerQualifier;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class OverviewGraphFragment_MembersInjector implements MembersInjector<OverviewGraphFragment> {
  private final Provider<Logger> loggerProvider;

  public OverviewGraphFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<OverviewGraphFragment> create(Provider<Logger> loggerProvider) {
    return new OverviewGraphFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(OverviewGraphFragment instance) {
    // Every fragment injected triggers its own get on the provider.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.herographs.overviewgraph.view.OverviewGraphFragment.logger")
  @MercuryGraphLoggerQualifier
  public static void injectLogger(OverviewGraphFragment instance, Logger logger) {
    // The field is written directly, so it must stay non-private in the fragment.
    instance.logger = logger;
  }
}
