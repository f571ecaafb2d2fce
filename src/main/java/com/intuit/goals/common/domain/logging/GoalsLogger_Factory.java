/*
 * Builds GoalsLogger objects for Dagger. Each get() call takes a Context from the stored provider
 * and passes it to newInstance. Because newInstance always calls the constructor, every call
 * returns a new logger.
 */
package com.intuit.goals.common.domain.logging;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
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
