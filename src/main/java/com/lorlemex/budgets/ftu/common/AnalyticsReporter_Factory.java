/*
 * Factory that builds an AnalyticsReporter from a context provider and a logger provider. get
 * resolves both providers on each call and hands the results to newInstance, which calls the
 * constructor, so every get returns a new reporter. create is the static way to build the factory.
 */
package com.lorlemex.budgets.ftu.common;

import android.content.Context;

import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AnalyticsReporter_Factory implements Factory<AnalyticsReporter> {
  private final Provider<Context> contextProvider;

  private final Provider<ILogger> loggerProvider;

  public AnalyticsReporter_Factory(Provider<Context> contextProvider,
      Provider<ILogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AnalyticsReporter get() {
    // Providers are resolved at call time, not when the factory is built.
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static AnalyticsReporter_Factory create(Provider<Context> contextProvider,
      Provider<ILogger> loggerProvider) {
    return new AnalyticsReporter_Factory(contextProvider, loggerProvider);
  }

  public static AnalyticsReporter newInstance(Context context, ILogger logger) {
    return new AnalyticsReporter(context, logger);
  }
}
