/*
 * Factory that builds a SplunkReporter from a context provider and a logger provider. get resolves
 * both on each call and passes them to newInstance, which calls the constructor, so every get
 * returns a new reporter. create only stores the providers.
 */
package com.lorlemex.budgets.ftu.common;

import android.content.Context;

import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SplunkReporter_Factory implements Factory<SplunkReporter> {
  private final Provider<Context> contextProvider;

  private final Provider<ILogger> loggerProvider;

  public SplunkReporter_Factory(Provider<Context> contextProvider,
      Provider<ILogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SplunkReporter get() {
    // Each call builds a new reporter; reuse depends on how the caller holds the result.
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static SplunkReporter_Factory create(Provider<Context> contextProvider,
      Provider<ILogger> loggerProvider) {
    return new SplunkReporter_Factory(contextProvider, loggerProvider);
  }

  public static SplunkReporter newInstance(Context context, ILogger logger) {
    return new SplunkReporter(context, logger);
  }
}
