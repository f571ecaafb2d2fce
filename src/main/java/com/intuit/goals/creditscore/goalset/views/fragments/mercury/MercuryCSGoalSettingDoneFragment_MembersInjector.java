/*
 * Injects the logger field of MercuryCSGoalSettingDoneFragment. The constructor or create stores a
 * Logger provider; injectMembers obtains one Logger from it on each call and delegates the write
 * to the static injectLogger.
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
public final class MercuryCSGoalSettingDoneFragment_MembersInjector implements MembersInjector<MercuryCSGoalSettingDoneFragment> {
  // Resolved lazily: nothing is requested from it until injectMembers runs.
  private final Provider<Logger> loggerProvider;

  public MercuryCSGoalSettingDoneFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryCSGoalSettingDoneFragment> create(
      Provider<Logger> loggerProvider) {
    return new MercuryCSGoalSettingDoneFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryCSGoalSettingDoneFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.creditscore.goalset.views.fragments.mercury.MercuryCSGoalSettingDoneFragment.logger")
  public static void injectLogger(MercuryCSGoalSettingDoneFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
