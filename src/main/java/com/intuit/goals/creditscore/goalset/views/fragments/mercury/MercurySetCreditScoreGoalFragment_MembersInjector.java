/*
 * Fills the logger field of MercurySetCreditScoreGoalFragment. A stored Logger provider is queried
 * once per injectMembers call, and the result goes to the static injectLogger, which assigns it to
 * the fragment's field.
 */
package com.intuit.goals.creditscore.goalset.views.fragments.mercury;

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
public final class MercurySetCreditScoreGoalFragment_MembersInjector implements MembersInjector<MercurySetCreditScoreGoalFragment> {
  // Shared by all injections done through this injector; the same provider serves every fragment
  // instance passed in.
  private final Provider<Logger> loggerProvider;

  public MercurySetCreditScoreGoalFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercurySetCreditScoreGoalFragment> create(
      Provider<Logger> loggerProvider) {
    return new MercurySetCreditScoreGoalFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercurySetCreditScoreGoalFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.creditscore.goalset.views.fragments.mercury.MercurySetCreditScoreGoalFragment.logger")
  public static void injectLogger(MercurySetCreditScoreGoalFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
