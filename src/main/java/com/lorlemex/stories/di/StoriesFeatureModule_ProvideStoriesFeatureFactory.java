/*
 * Supplies the stories IFeature binding. It asks the module for the feature, passing in a
 * MonthlyStoryViewModel resolved at request time. The static helper performs the module call and
 * rejects a null result, and create only stores its two arguments.
 */
package com.lorlemex.stories.di;

import com.lorlemex.feature.IFeature;
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class StoriesFeatureModule_ProvideStoriesFeatureFactory implements Factory<IFeature> {
  private final StoriesFeatureModule module;

  /**
   * Deferred dependency; nothing is resolved until get is called.
   */
  private final Provider<MonthlyStoryViewModel> viewModelProvider;

  public StoriesFeatureModule_ProvideStoriesFeatureFactory(StoriesFeatureModule module,
      Provider<MonthlyStoryViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public IFeature get() {
    // Order matters only in that the view model is obtained before the module runs, and the module
    // receives it as its sole argument.
    return provideStoriesFeature(module, viewModelProvider.get());
  }

  public static StoriesFeatureModule_ProvideStoriesFeatureFactory create(StoriesFeatureModule module,
      Provider<MonthlyStoryViewModel> viewModelProvider) {
    return new StoriesFeatureModule_ProvideStoriesFeatureFactory(module, viewModelProvider);
  }

  public static IFeature provideStoriesFeature(StoriesFeatureModule instance,
      MonthlyStoryViewModel viewModel) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException at
    // this point.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesFeature(viewModel));
  }
}
