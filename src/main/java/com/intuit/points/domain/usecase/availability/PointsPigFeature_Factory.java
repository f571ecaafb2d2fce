/*
 * Supplies PointsPigFeature objects that need two inputs, a Context and an IFeature. Each get asks
 * both stored providers for a value and passes them, context first, to newInstance, which calls
 * the constructor.
 */
package com.intuit.points.domain.usecase.availability;

import android.content.Context;

import com.lorlemex.feature.IFeature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class PointsPigFeature_Factory implements Factory<PointsPigFeature> {
  private final Provider<Context> contextProvider;

  private final Provider<IFeature> pointsFeatureProvider;

  public PointsPigFeature_Factory(Provider<Context> contextProvider,
      Provider<IFeature> pointsFeatureProvider) {
    this.contextProvider = contextProvider;
    this.pointsFeatureProvider = pointsFeatureProvider;
  }

  @Override
  public PointsPigFeature get() {
    // Both providers are asked again on every call, so a new PointsPigFeature is built each time
    // from whatever values they return.
    return newInstance(contextProvider.get(), pointsFeatureProvider.get());
  }

  public static PointsPigFeature_Factory create(Provider<Context> contextProvider,
      Provider<IFeature> pointsFeatureProvider) {
    return new PointsPigFeature_Factory(contextProvider, pointsFeatureProvider);
  }

  /**
   * Arguments go to the constructor in the same order as the providers, context before
   * pointsFeature.
   */
  public static PointsPigFeature newInstance(Context context, IFeature pointsFeature) {
    return new PointsPigFeature(context, pointsFeature);
  }
}
