/*
 * Produces SummaryLogger objects. get() takes a Context from its provider and builds a new logger
 * through newInstance, and create builds the factory from that provider.
 */
package com.intuit.summary.domain.usecase.logging;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SummaryLogger_Factory implements Factory<SummaryLogger> {
  private final Provider<Context> contextProvider;

  public SummaryLogger_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SummaryLogger get() {
    // The factory holds no logger, so each call yields a separate instance.
    return newInstance(contextProvider.get());
  }

  public static SummaryLogger_Factory create(Provider<Context> contextProvider) {
    return new SummaryLogger_Factory(contextProvider);
  }

  public static SummaryLogger newInstance(Context context) {
    return new SummaryLogger(context);
  }
}
