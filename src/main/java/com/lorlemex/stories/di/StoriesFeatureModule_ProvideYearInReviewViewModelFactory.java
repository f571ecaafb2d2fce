/*
 * Creates YearInReviewViewModel instances by calling the module with a Context drawn from a
 * provider on each get. The static helper carries out that call and null-checks the result, so it
 * can also be used without a factory instance.
 */
package com.lorlemex.stories.di;

import android.content.Context;

import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class StoriesFeatureModule_ProvideYearInReviewViewModelFactory implements Factory<YearInReviewViewModel> {
  private final StoriesFeatureModule module;

  /**
   * The Context is not read until get runs.
   */
  private final Provider<Context> contextProvider;

  public StoriesFeatureModule_ProvideYearInReviewViewModelFactory(StoriesFeatureModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public YearInReviewViewModel get() {
    // Every call asks the module again; this class holds no instance between calls.
    return provideYearInReviewViewModel(module, contextProvider.get());
  }

  public static StoriesFeatureModule_ProvideYearInReviewViewModelFactory create(
      StoriesFeatureModule module, Provider<Context> contextProvider) {
    return new StoriesFeatureModule_ProvideYearInReviewViewModelFactory(module, contextProvider);
  }

  public static YearInReviewViewModel provideYearInReviewViewModel(StoriesFeatureModule instance,
      Context context) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(instance.provideYearInReviewViewModel(context));
  }
}
