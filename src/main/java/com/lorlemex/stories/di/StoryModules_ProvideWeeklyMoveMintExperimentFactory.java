/*
 * Provides an IBooleanExperimentManager through the module's no-argument
 * provideWeeklyMoveMintExperiment method. get forwards the stored module to the static helper,
 * which null-checks the result.
 */
package com.lorlemex.stories.di;

import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class StoryModules_ProvideWeeklyMoveMintExperimentFactory implements Factory<IBooleanExperimentManager> {
  private final StoryModules module;

  public StoryModules_ProvideWeeklyMoveMintExperimentFactory(StoryModules module) {
    this.module = module;
  }

  @Override
  public IBooleanExperimentManager get() {
    // No state is held besides the module, so every request invokes the module method again.
    return provideWeeklyMoveMintExperiment(module);
  }

  public static StoryModules_ProvideWeeklyMoveMintExperimentFactory create(StoryModules module) {
    return new StoryModules_ProvideWeeklyMoveMintExperimentFactory(module);
  }

  public static IBooleanExperimentManager provideWeeklyMoveMintExperiment(StoryModules instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module yields null, so this
    // binding never injects null.
    return Preconditions.checkNotNullFromProvides(instance.provideWeeklyMoveMintExperiment());
  }
}
