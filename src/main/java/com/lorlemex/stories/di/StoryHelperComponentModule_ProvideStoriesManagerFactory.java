/*
 * Supplies a StoriesManager by calling the module's no-argument provider method. Because there are
 * no dependencies, get simply hands the stored module to the static helper, which null-checks the
 * result.
 */
package com.lorlemex.stories.di;

import com.lorlemex.stories.common.presentation.view.util.StoriesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class StoryHelperComponentModule_ProvideStoriesManagerFactory implements Factory<StoriesManager> {
  private final StoryHelperComponentModule module;

  public StoryHelperComponentModule_ProvideStoriesManagerFactory(
      StoryHelperComponentModule module) {
    this.module = module;
  }

  @Override
  public StoriesManager get() {
    // The module is called again on each request; this factory stores no StoriesManager.
    return provideStoriesManager(module);
  }

  public static StoryHelperComponentModule_ProvideStoriesManagerFactory create(
      StoryHelperComponentModule module) {
    return new StoryHelperComponentModule_ProvideStoriesManagerFactory(module);
  }

  public static StoriesManager provideStoriesManager(StoryHelperComponentModule instance) {
    // A null return from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesManager());
  }
}
