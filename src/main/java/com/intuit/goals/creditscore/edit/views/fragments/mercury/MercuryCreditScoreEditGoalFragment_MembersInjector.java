/*
 * Sets the logger field of MercuryCreditScoreEditGoalFragment. A Logger provider is captured by
 * create or the constructor; injectMembers draws one Logger from it per call and passes it to the
 * static injectLogger, which assigns the fragment's field directly.
 */
package com.intuit.goals.creditscore.edit.views.fragments.mercury;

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
public final class MercuryCreditScoreEditGoalFragment_MembersInjector implements MembersInjector<MercuryCreditScoreEditGoalFragment> {
  // Kept as a provider rather than a Logger so resolution is deferred until each fragment instance
  // is injected.
  private final Provider<Logger> loggerProvider;

  public MercuryCreditScoreEditGoalFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryCreditScoreEditGoalFragment> create(
      Provider<Logger> loggerProvider) {
    return new MercuryCreditScoreEditGoalFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryCreditScoreEditGoalFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.creditscore.edit.views.fragments.mercury.MercuryCreditScoreEditGoalFragment.logger")
  public static void injectLogger(MercuryCreditScoreEditGoalFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
