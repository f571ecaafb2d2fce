/*
 * Sets the logger field of a MercuryGoalProgressFragment. The provider is stored once through
 * create or the constructor; injectMembers then pulls a Logger from it and delegates to the static
 * injectLogger, which assigns the field.
 */
package com.intuit.goals.details.views.fragments.mercury;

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
public final class MercuryGoalProgressFragment_MembersInjector implements MembersInjector<MercuryGoalProgressFragment> {
  // Source of the Logger; it is queried each time injectMembers runs rather than cached here.
  private final Provider<Logger> loggerProvider;

  public MercuryGoalProgressFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryGoalProgressFragment> create(
      Provider<Logger> loggerProvider) {
    return new MercuryGoalProgressFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryGoalProgressFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.details.views.fragments.mercury.MercuryGoalProgressFragment.logger")
  public static void injectLogger(MercuryGoalProgressFragment instance, Logger logger) {
    // Written directly from this same-package class, so the field must not be private. Being
    // static, this also lets a caller with a Logger in hand set it without a provider.
    instance.logger = logger;
  }
}
