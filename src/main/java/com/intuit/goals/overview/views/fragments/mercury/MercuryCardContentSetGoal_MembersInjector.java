/*
 * Injects the logger of a MercuryCardContentSetGoal. A provider given to create or the constructor
 * is stored; injectMembers takes a Logger from it and passes it to injectLogger, a static setter
 * that writes the instance field.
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
public final class MercuryCardContentSetGoal_MembersInjector implements MembersInjector<MercuryCardContentSetGoal> {
  // Queried again on each injectMembers call rather than once.
  private final Provider<Logger> loggerProvider;

  public MercuryCardContentSetGoal_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryCardContentSetGoal> create(Provider<Logger> loggerProvider) {
    return new MercuryCardContentSetGoal_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryCardContentSetGoal instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.overview.views.fragments.mercury.MercuryCardContentSetGoal.logger")
  public static void injectLogger(MercuryCardContentSetGoal instance, Logger logger) {
    // Static and provider-free, so callers that already hold a Logger can set the field directly.
    // The field must not be private because it is written from this class.
    instance.logger = logger;
  }
}
