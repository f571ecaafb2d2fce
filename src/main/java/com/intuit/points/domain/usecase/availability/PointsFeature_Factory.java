/*
 * Supplies PointsFeature objects. Each get takes a Context from the stored provider and passes it
 * to newInstance, which calls the constructor.
 */
package com.intuit.points.domain.usecase.availability;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class PointsFeature_Factory implements Factory<PointsFeature> {
  private final Provider<Context> contextProvider;

  public PointsFeature_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PointsFeature get() {
    return newInstance(contextProvider.get());
  }

  public static PointsFeature_Factory create(Provider<Context> contextProvider) {
    return new PointsFeature_Factory(contextProvider);
  }

  /**
   * The static form builds one PointsFeature from a Context given directly, without going through
   * a provider.
   */
  public static PointsFeature newInstance(Context context) {
    return new PointsFeature(context);
  }
}
