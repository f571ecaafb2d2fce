/*
 * Provides a WalkthroughHelper taken from the module's no-argument provider method. get passes the
 * stored module to the static helper, which makes the call and throws if the result is null.
 */
package com.lorlemex.stories.di;

import com.lorlemex.stories.common.utils.data.WalkthroughHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class StoryHelperComponentModule_ProvideWalkThroughHelperFactory implements Factory<WalkthroughHelper> {
  private final StoryHelperComponentModule module;

  public StoryHelperComponentModule_ProvideWalkThroughHelperFactory(
      StoryHelperComponentModule module) {
    this.module = module;
  }

  @Override
  public WalkthroughHelper get() {
    // Nothing is cached, so each call reaches the module again and returns whatever it gives back.
    return provideWalkThroughHelper(module);
  }

  public static StoryHelperComponentModule_ProvideWalkThroughHelperFactory create(
      StoryHelperComponentModule module) {
    return new StoryHelperComponentModule_ProvideWalkThroughHelperFactory(module);
  }

  public static WalkthroughHelper provideWalkThroughHelper(StoryHelperComponentModule instance) {
    // checkNotNullFromProvides makes a null from the module fail here rather than at the point of
    // use.
    return Preconditions.checkNotNullFromProvides(instance.provideWalkThroughHelper());
  }
}
