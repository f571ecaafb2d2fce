/*
 * Injects the logger field of a BaseGoalIntentFragment. injectMembers takes a Logger from the
 * provider it was built with and forwards it to injectLogger, which assigns the field. The
 * qualifier on injectLogger marks the Logger binding the field uses.
 */
package com.intuit.goals.common.presentation.fragment;

import com.lorlemex.logging.GoalsLoggerQualifier;
import com.lorlemex.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BaseGoalIntentFragment_MembersInjector implements MembersInjector<BaseGoalIntentFragment> {
  private final Provider<Logger> loggerProvider;

  public BaseGoalIntentFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<BaseGoalIntentFragment> create(Provider<Logger> loggerProvider) {
    return new BaseGoalIntentFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(BaseGoalIntentFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.common.presentation.fragment.BaseGoalIntentFragment.logger")
  @GoalsLoggerQualifier
  public static void injectLogger(BaseGoalIntentFragment instance, Logger logger) {
    // The assignment reaches the field from outside its class, which requires it to be
    // non-private. The value is stored without a null check.
    instance.logger = logger;
  }
}
