/*
 * Creates GoalsLogger objects for dependency injection, constructing a new one from the provider's
 * Context on every get(); newInstance builds one directly when a Context is already at hand.
 */
package com.intuit.goals.logging;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoalsLogger_Factory implements Factory<GoalsLogger> {
  private final Provider<Context> contextProvider;

  public GoalsLogger_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoalsLogger get() {
    return newInstance(contextProvider.get());
  }

  public static GoalsLogger_Factory create(Provider<Context> contextProvider) {
    return new GoalsLogger_Factory(contextProvider);
  }

  public static GoalsLogger newInstance(Context context) {
    return new GoalsLogger(context);
  }
}
