/*
 * Dagger factory supplying an IBooleanExperimentManager from provideRulesExperimentManager on the
 * stored CategoryV2Module; get() and the static helper both route through the same null check.
 */
package com.lorlemex.core.categoryV2.di.module;

import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class CategoryV2Module_ProvideRulesExperimentManagerFactory implements Factory<IBooleanExperimentManager> {
  private final CategoryV2Module module;

  public CategoryV2Module_ProvideRulesExperimentManagerFactory(CategoryV2Module module) {
    this.module = module;
  }

  @Override
  public IBooleanExperimentManager get() {
    return provideRulesExperimentManager(module);
  }

  public static CategoryV2Module_ProvideRulesExperimentManagerFactory create(CategoryV2Module module) {
    return new CategoryV2Module_ProvideRulesExperimentManagerFactory(module);
  }

  public static IBooleanExperimentManager provideRulesExperimentManager(CategoryV2Module instance) {
    // A null from the module method makes checkNotNullFromProvides throw, so consumers of this
    // binding never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideRulesExperimentManager());
  }
}
