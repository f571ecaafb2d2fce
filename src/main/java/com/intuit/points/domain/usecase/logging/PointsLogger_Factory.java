/*
 * Supplies PointsLogger objects. Each get takes a Context from the stored provider and passes it
 * to newInstance, which calls the constructor.
 */
package com.intuit.points.domain.usecase.logging;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class PointsLogger_Factory implements Factory<PointsLogger> {
  private final Provider<Context> contextProvider;

  public PointsLogger_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PointsLogger get() {
    return newInstance(contextProvider.get());
  }

  public static PointsLogger_Factory create(Provider<Context> contextProvider) {
    return new PointsLogger_Factory(contextProvider);
  }

  /**
   * The static form lets a caller that already holds a Context build a PointsLogger without a
   * provider.
   */
  public static PointsLogger newInstance(Context context) {
    return new PointsLogger(context);
  }
}
