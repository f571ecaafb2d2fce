/*
 * Sets the logger field of a RingOverviewFragment as a Dagger MembersInjector. The constructor or
 * create only keeps a Logger provider. Each injectMembers call pulls one Logger from it and hands
 * it to the static injectLogger, which assigns the field directly. That direct assignment requires
 * the field to be non-private.
 */
package com.intuit.points.presentation.view.fragment;

import com.lorlemex.logging.Logger;
import com.lorlemex.logging.PointsLoggerQualifier;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RingOverviewFragment_MembersInjector implements MembersInjector<RingOverviewFragment> {
  private final Provider<Logger> loggerProvider;

  public RingOverviewFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<RingOverviewFragment> create(Provider<Logger> loggerProvider) {
    return new RingOverviewFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(RingOverviewFragment instance) {
    // The provider is asked anew on each call, so whether fragments share a Logger depends on the
    // provider's scope.
    injectLogger(instance, loggerProvider.get());
  }

  // The qualifier selects the Logger binding for this field. As a public static method, it also
  // lets a caller set the field from an existing Logger.
  @InjectedFieldSignature("com.intuit.points.presentation.view.fragment.RingOverviewFragment.logger")
  @PointsLoggerQualifier
  public static void injectLogger(RingOverviewFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
