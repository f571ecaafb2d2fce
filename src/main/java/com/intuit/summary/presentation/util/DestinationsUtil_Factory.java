/*
 * Constructs DestinationsUtil from five dependencies: two IFeature values, two ILoadedFeature
 * values and a Context. The factory stores one provider per dependency. get() resolves all five
 * and hands them to newInstance, which calls the constructor. Because each pair shares a type,
 * argument order is the only thing that keeps the stories values apart from the year-in-review
 * values.
 */
package com.intuit.summary.presentation.util;

import android.content.Context;

import com.lorlemex.feature.IFeature;
import com.lorlemex.feature.ILoadedFeature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DestinationsUtil_Factory implements Factory<DestinationsUtil> {
  private final Provider<IFeature> storiesFeatureProvider;

  private final Provider<IFeature> yearInReviewFeatureProvider;

  /**
   * The ILoadedFeature providers also share a type, so swapping them in create or the constructor
   * would still compile but would mix up the two features.
   */
  private final Provider<ILoadedFeature> storiesLoadedManagerProvider;

  private final Provider<ILoadedFeature> yearInReviewLoadedManagerProvider;

  private final Provider<Context> contextProvider;

  public DestinationsUtil_Factory(Provider<IFeature> storiesFeatureProvider,
      Provider<IFeature> yearInReviewFeatureProvider,
      Provider<ILoadedFeature> storiesLoadedManagerProvider,
      Provider<ILoadedFeature> yearInReviewLoadedManagerProvider,
      Provider<Context> contextProvider) {
    this.storiesFeatureProvider = storiesFeatureProvider;
    this.yearInReviewFeatureProvider = yearInReviewFeatureProvider;
    this.storiesLoadedManagerProvider = storiesLoadedManagerProvider;
    this.yearInReviewLoadedManagerProvider = yearInReviewLoadedManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DestinationsUtil get() {
    // Providers are resolved in field order, and each call returns a new DestinationsUtil.
    return newInstance(storiesFeatureProvider.get(), yearInReviewFeatureProvider.get(), storiesLoadedManagerProvider.get(), yearInReviewLoadedManagerProvider.get(), contextProvider.get());
  }

  public static DestinationsUtil_Factory create(Provider<IFeature> storiesFeatureProvider,
      Provider<IFeature> yearInReviewFeatureProvider,
      Provider<ILoadedFeature> storiesLoadedManagerProvider,
      Provider<ILoadedFeature> yearInReviewLoadedManagerProvider,
      Provider<Context> contextProvider) {
    return new DestinationsUtil_Factory(storiesFeatureProvider, yearInReviewFeatureProvider, storiesLoadedManagerProvider, yearInReviewLoadedManagerProvider, contextProvider);
  }

  /**
   * Parameters follow the constructor's order: stories feature, year-in-review feature, their two
   * loaded managers, then the context.
   */
  public static DestinationsUtil newInstance(IFeature storiesFeature,
      IFeature yearInReviewFeature, ILoadedFeature storiesLoadedManager,
      ILoadedFeature yearInReviewLoadedManager, Context context) {
    return new DestinationsUtil(storiesFeature, yearInReviewFeature, storiesLoadedManager, yearInReviewLoadedManager, context);
  }
}
