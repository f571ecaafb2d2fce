/*
 * Provides the year-in-review IFeature: each get fetches a YearInReviewViewModel from its provider
 * and passes it to the module's provider method through the static helper. The helper turns a null
 * result into an immediate exception.
 */
package com.lorlemex.stories.di;

import com.lorlemex.feature.IFeature;
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class StoriesFeatureModule_ProvideYearInReviewFeatureFactory implements Factory<IFeature> {
  private final StoriesFeatureModule module;

  /**
   * A Provider and not an instance, so building this factory does not create a view model.
   */
  private final Provider<YearInReviewViewModel> viewModelProvider;

  public StoriesFeatureModule_ProvideYearInReviewFeatureFactory(StoriesFeatureModule module,
      Provider<YearInReviewViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public IFeature get() {
    // No caching here; repeated calls query the provider and the module again every time.
    return provideYearInReviewFeature(module, viewModelProvider.get());
  }

  public static StoriesFeatureModule_ProvideYearInReviewFeatureFactory create(
      StoriesFeatureModule module, Provider<YearInReviewViewModel> viewModelProvider) {
    return new StoriesFeatureModule_ProvideYearInReviewFeatureFactory(module, viewModelProvider);
  }

  public static IFeature provideYearInReviewFeature(StoriesFeatureModule instance,
      YearInReviewViewModel viewModel) {
    // Throws NullPointerException if the module hands back null, so the binding never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideYearInReviewFeature(viewModel));
  }
}
