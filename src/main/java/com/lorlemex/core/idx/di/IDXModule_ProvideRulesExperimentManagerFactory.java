/*
 * Dagger factory that supplies an IBooleanExperimentManager by calling
 * IDXModule.provideRulesExperimentManager with no inputs and rejecting a null result.
 */
package com.lorlemex.core.idx.di;

import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IDXModule_ProvideRulesExperimentManagerFactory implements Factory<IBooleanExperimentManager> {
  private final IDXModule module;

  public IDXModule_ProvideRulesExperimentManagerFactory(IDXModule module) {
    this.module = module;
  }

  @Override
  public IBooleanExperimentManager get() {
    return provideRulesExperimentManager(module);
  }

  public static IDXModule_ProvideRulesExperimentManagerFactory create(IDXModule module) {
    return new IDXModule_ProvideRulesExperimentManagerFactory(module);
  }

  public static IBooleanExperimentManager provideRulesExperimentManager(IDXModule instance) {
    // Each call goes back to the module. A null from the module method becomes a
    // NullPointerException instead of a return value.
    return Preconditions.checkNotNullFromProvides(instance.provideRulesExperimentManager());
  }
}
