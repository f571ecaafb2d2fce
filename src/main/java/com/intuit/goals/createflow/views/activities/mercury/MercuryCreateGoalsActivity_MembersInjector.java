/*
 * Injects the logger field of MercuryCreateGoalsActivity. The stored provider supplies one Logger
 * per injectMembers call, and the static injectLogger performs the actual assignment so it can
 * also be called with a Logger obtained elsewhere.
 */
package com.intuit.goals.createflow.views.activities.mercury;

import com.intuit.goals.common.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MercuryCreateGoalsActivity_MembersInjector implements MembersInjector<MercuryCreateGoalsActivity> {
  // Fixed at construction; every injectMembers call reads from this same provider.
  private final Provider<Logger> loggerProvider;

  public MercuryCreateGoalsActivity_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryCreateGoalsActivity> create(Provider<Logger> loggerProvider) {
    return new MercuryCreateGoalsActivity_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryCreateGoalsActivity instance) {
    // No null check happens here; whatever the provider returns is written straight into the
    // activity.
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.createflow.views.activities.mercury.MercuryCreateGoalsActivity.logger")
  public static void injectLogger(MercuryCreateGoalsActivity instance, Logger logger) {
    instance.logger = logger;
  }
}
