/*
 * Fills the logger field of a MercuryOverviewGoalFragment. The stored provider is asked for a
 * Logger on each injectMembers call, and the result goes to the static injectLogger, which does
 * the assignment.
 */
package com.intuit.goals.overview.views.fragments.mercury;

import com.intuit.goals.common.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MercuryOverviewGoalFragment_MembersInjector implements MembersInjector<MercuryOverviewGoalFragment> {
  // Only state the injector keeps; nothing about the injected fragment is remembered between
  // calls.
  private final Provider<Logger> loggerProvider;

  public MercuryOverviewGoalFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryOverviewGoalFragment> create(
      Provider<Logger> loggerProvider) {
    return new MercuryOverviewGoalFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryOverviewGoalFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.overview.views.fragments.mercury.MercuryOverviewGoalFragment.logger")
  public static void injectLogger(MercuryOverviewGoalFragment instance, Logger logger) {
    // Direct same-package write, so the field needs at least package visibility. The annotation
    // string above names the field and must follow any rename.
    instance.logger = logger;
  }
}
