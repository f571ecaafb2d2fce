/*
 * Supplies the logger field of a MercuryCardContentGoalProgress. The provider passed to create or
 * the constructor is kept, and every injectMembers call takes a Logger from it and assigns it
 * through the static injectLogger.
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
public final class MercuryCardContentGoalProgress_MembersInjector implements MembersInjector<MercuryCardContentGoalProgress> {
  // Read on each injectMembers call; whether repeated calls give the same Logger is up to the
  // provider.
  private final Provider<Logger> loggerProvider;

  public MercuryCardContentGoalProgress_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryCardContentGoalProgress> create(
      Provider<Logger> loggerProvider) {
    return new MercuryCardContentGoalProgress_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryCardContentGoalProgress instance) {
    // Fetching inside this method, not in the constructor, delays creating the Logger until a
    // fragment is actually injected.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.overview.views.fragments.mercury.MercuryCardContentGoalProgress.logger")
  public static void injectLogger(MercuryCardContentGoalProgress instance, Logger logger) {
    // Must keep matching the field named in the annotation string above; the field cannot be
    // private for this assignment to compile.
    instance.logger = logger;
  }
}
