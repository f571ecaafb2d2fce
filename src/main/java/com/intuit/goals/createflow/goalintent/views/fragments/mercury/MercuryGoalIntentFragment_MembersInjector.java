/*
 * Fills the logger field of MercuryGoalIntentFragment. The provider passed to create or the
 * constructor is kept, and each injectMembers call takes one Logger from it and hands it to the
 * static injectLogger, which writes the field.
 */
package com.intuit.goals.createflow.goalintent.views.fragments.mercury;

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
public final class MercuryGoalIntentFragment_MembersInjector implements MembersInjector<MercuryGoalIntentFragment> {
  // Consulted on every injection, not at construction, so the Logger is resolved only when a
  // fragment is actually injected.
  private final Provider<Logger> loggerProvider;

  public MercuryGoalIntentFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryGoalIntentFragment> create(Provider<Logger> loggerProvider) {
    return new MercuryGoalIntentFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryGoalIntentFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.createflow.goalintent.views.fragments.mercury.MercuryGoalIntentFragment.logger")
  public static void injectLogger(MercuryGoalIntentFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
