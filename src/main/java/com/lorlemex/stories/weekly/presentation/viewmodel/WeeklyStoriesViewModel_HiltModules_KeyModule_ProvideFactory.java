/*
 * Supplies, as a Dagger factory, the String key returned by
 * WeeklyStoriesViewModel_HiltModules.KeyModule.provide(), through one shared factory instance.
 */
package com.lorlemex.stories.weekly.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class WeeklyStoriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WeeklyStoriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class delays creating the shared instance until create is first called.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, so get never hands out a null key.
    return Preconditions.checkNotNullFromProvides(WeeklyStoriesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WeeklyStoriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeeklyStoriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
