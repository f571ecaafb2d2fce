/*
 * Builds a MonthlyStoryViewModel by calling the module's provider method with a Context taken from
 * a provider. get pulls the Context and then defers to the static helper. The helper can also be
 * called directly with a module and a Context.
 */
package com.lorlemex.stories.di;

import android.content.Context;

import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class StoriesFeatureModule_ProvideMonthlyStoriesViewModelFactory implements Factory<MonthlyStoryViewModel> {
  private final StoriesFeatureModule module;

  /**
   * Read lazily: the Context is fetched only inside get, not at construction time.
   */
  private final Provider<Context> contextProvider;

  public StoriesFeatureModule_ProvideMonthlyStoriesViewModelFactory(StoriesFeatureModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MonthlyStoryViewModel get() {
    // Each call invokes the module again, so a new view model may result each time unless some
    // wrapper outside this class caches it.
    return provideMonthlyStoriesViewModel(module, contextProvider.get());
  }

  public static StoriesFeatureModule_ProvideMonthlyStoriesViewModelFactory create(
      StoriesFeatureModule module, Provider<Context> contextProvider) {
    return new StoriesFeatureModule_ProvideMonthlyStoriesViewModelFactory(module, contextProvider);
  }

  public static MonthlyStoryViewModel provideMonthlyStoriesViewModel(StoriesFeatureModule instance,
      Context context) {
    // A null from the module fails here with a NullPointerException instead of being handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideMonthlyStoriesViewModel(context));
  }
}
