/*
 * Supplies the IBooleanExperimentManager returned by FeatureModule.provideExperimentManager, a
 * second binding of the same type as the Cud variant beside it. get() calls the module method each
 * time without caching, and a null result raises an exception.
 */
package com.lorlemex.budgets.v2.di;

import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class FeatureModule_ProvideExperimentManagerFactory implements Factory<IBooleanExperimentManager> {
  private final FeatureModule module;

  public FeatureModule_ProvideExperimentManagerFactory(FeatureModule module) {
    this.module = module;
  }

  @Override
  public IBooleanExperimentManager get() {
    return provideExperimentManager(module);
  }

  public static FeatureModule_ProvideExperimentManagerFactory create(FeatureModule module) {
    return new FeatureModule_ProvideExperimentManagerFactory(module);
  }

  /**
   * Static so that callers holding a module can obtain the value without creating a factory
   * object.
   */
  public static IBooleanExperimentManager provideExperimentManager(FeatureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideExperimentManager());
  }
}
