/*
 * Supplies the monthly-stories ILoadedFeature by asking the module for it, passing a
 * MonthlyStoryViewModel fetched from a provider. get resolves the view model first and then
 * delegates to the static helper, which performs the module call and refuses a null result.
 */
package com.lorlemex.stories.di;

import com.lorlemex.feature.ILoadedFeature;
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class StoriesFeatureModule_ProvideMonthlyStoriesLoadedFeatureFactory implements Factory<ILoadedFeature> {
  private final StoriesFeatureModule module;

  /**
   * Kept as a Provider, so no view model is obtained until get runs.
   */
  private final Provider<MonthlyStoryViewModel> viewModelProvider;

  public StoriesFeatureModule_ProvideMonthlyStoriesLoadedFeatureFactory(
      StoriesFeatureModule module, Provider<MonthlyStoryViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ILoadedFeature get() {
    // The provider is queried on every call; whether the same view model comes back each time is
    // up to that provider, since this factory caches nothing.
    return provideMonthlyStoriesLoadedFeature(module, viewModelProvider.get());
  }

  public static StoriesFeatureModule_ProvideMonthlyStoriesLoadedFeatureFactory create(
      StoriesFeatureModule module, Provider<MonthlyStoryViewModel> viewModelProvider) {
    return new StoriesFeatureModule_ProvideMonthlyStoriesLoadedFeatureFactory(module, viewModelProvider);
  }

  public static ILoadedFeature provideMonthlyStoriesLoadedFeature(StoriesFeatureModule instance,
      MonthlyStoryViewModel viewModel) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers of this helper never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideMonthlyStoriesLoadedFeature(viewModel));
  }
}
