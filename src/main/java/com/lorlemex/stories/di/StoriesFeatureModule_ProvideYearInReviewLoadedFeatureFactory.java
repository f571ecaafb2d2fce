/*
 * Produces the year-in-review ILoadedFeature. It resolves a YearInReviewViewModel from its
 * provider and gives it to the module method through the static helper. The helper checks the
 * result for null. The constructor and create just store the module and the provider.
 */
package com.lorlemex.stories.di;

import com.lorlemex.feature.ILoadedFeature;
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class StoriesFeatureModule_ProvideYearInReviewLoadedFeatureFactory implements Factory<ILoadedFeature> {
  private final StoriesFeatureModule module;

  /**
   * Resolved lazily on each get rather than once at construction.
   */
  private final Provider<YearInReviewViewModel> viewModelProvider;

  public StoriesFeatureModule_ProvideYearInReviewLoadedFeatureFactory(
      StoriesFeatureModule module, Provider<YearInReviewViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ILoadedFeature get() {
    // The view model is fetched on every call, so a provider that returns fresh objects leads to a
    // fresh feature each time as well.
    return provideYearInReviewLoadedFeature(module, viewModelProvider.get());
  }

  public static StoriesFeatureModule_ProvideYearInReviewLoadedFeatureFactory create(
      StoriesFeatureModule module, Provider<YearInReviewViewModel> viewModelProvider) {
    return new StoriesFeatureModule_ProvideYearInReviewLoadedFeatureFactory(module, viewModelProvider);
  }

  public static ILoadedFeature provideYearInReviewLoadedFeature(StoriesFeatureModule instance,
      YearInReviewViewModel viewModel) {
    // A null return from the module surfaces here as a NullPointerException rather than reaching
    // the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideYearInReviewLoadedFeature(viewModel));
  }
}
