/*
 * Performs field injection into a MintApp: injectMembers asks each of the three providers given at
 * construction for a value and writes the results straight into MintApp's categoryV2Feature,
 * idxRouteFeature and spendingInsightsPh1Feature fields, in that order. The static inject methods
 * do the single assignments, so they can also be called alone with a ready value.
 */
package com.lorlemex.app;

import com.lorlemex.feature.CategoryV2FeatureQualifier;
import com.lorlemex.feature.IFeature;
import com.lorlemex.feature.SpendingInsightsPh1Feature;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MintApp_MembersInjector implements MembersInjector<MintApp> {
  /**
   * Shares the com.lorlemex.feature.IFeature type with spendingInsightsPh1FeatureProvider; the two
   * are kept apart only by the qualifier annotations on their inject methods, so swapping the
   * constructor arguments would still compile but wire the wrong feature.
   */
  private final Provider<IFeature> categoryV2FeatureProvider;

  /**
   * A different IFeature type, from com.lorlemex.core.idx, hence the fully qualified name.
   */
  private final Provider<com.lorlemex.core.idx.IFeature> idxRouteFeatureProvider;

  private final Provider<IFeature> spendingInsightsPh1FeatureProvider;

  public MintApp_MembersInjector(Provider<IFeature> categoryV2FeatureProvider,
      Provider<com.lorlemex.core.idx.IFeature> idxRouteFeatureProvider,
      Provider<IFeature> spendingInsightsPh1FeatureProvider) {
    this.categoryV2FeatureProvider = categoryV2FeatureProvider;
    this.idxRouteFeatureProvider = idxRouteFeatureProvider;
    this.spendingInsightsPh1FeatureProvider = spendingInsightsPh1FeatureProvider;
  }

  public static MembersInjector<MintApp> create(
      Provider<IFeature> categoryV2FeatureProvider,
      Provider<com.lorlemex.core.idx.IFeature> idxRouteFeatureProvider,
      Provider<IFeature> spendingInsightsPh1FeatureProvider) {
    return new MintApp_MembersInjector(categoryV2FeatureProvider, idxRouteFeatureProvider, spendingInsightsPh1FeatureProvider);
  }

  @Override
  public void injectMembers(MintApp instance) {
    // get() is called on every injection, so whether MintApp receives a new or a shared feature
    // object depends on how each provider is bound.
    injectCategoryV2Feature(instance, categoryV2FeatureProvider.get());
    injectIdxRouteFeature(instance, idxRouteFeatureProvider.get());
    injectSpendingInsightsPh1Feature(instance, spendingInsightsPh1FeatureProvider.get());
  }

  @CategoryV2FeatureQualifier
  @InjectedFieldSignature("com.lorlemex.app.MintApp.categoryV2Feature")
  public static void injectCategoryV2Feature(MintApp instance, IFeature categoryV2Feature) {
    instance.categoryV2Feature = categoryV2Feature;
  }

  @InjectedFieldSignature("com.lorlemex.app.MintApp.idxRouteFeature")
  public static void injectIdxRouteFeature(MintApp instance,
      com.lorlemex.core.idx.IFeature idxRouteFeature) {
    instance.idxRouteFeature = idxRouteFeature;
  }

  @SpendingInsightsPh1Feature
  @InjectedFieldSignature("com.lorlemex.app.MintApp.spendingInsightsPh1Feature")
  public static void injectSpendingInsightsPh1Feature(MintApp instance,
      IFeature spendingInsightsPh1Feature) {
    instance.spendingInsightsPh1Feature = spendingInsightsPh1Feature;
  }
}
