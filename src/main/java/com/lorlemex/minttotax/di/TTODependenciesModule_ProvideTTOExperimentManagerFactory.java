/*
 * Dagger factory for the IBooleanExperimentManager bound by TTODependenciesModule. Both get() and
 * the static provideTTOExperimentManager call the module's provideTTOExperimentManager method, and
 * Preconditions.checkNotNullFromProvides throws instead of passing a null result into the graph.
 */
package com.lorlemex.minttotax.di;

import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TTODependenciesModule_ProvideTTOExperimentManagerFactory implements Factory<IBooleanExperimentManager> {
  // The module is asked again on every get(), and nothing is cached here, so each call returns
  // whatever the module currently returns.
  private final TTODependenciesModule module;

  public TTODependenciesModule_ProvideTTOExperimentManagerFactory(TTODependenciesModule module) {
    this.module = module;
  }

  @Override
  public IBooleanExperimentManager get() {
    return provideTTOExperimentManager(module);
  }

  public static TTODependenciesModule_ProvideTTOExperimentManagerFactory create(
      TTODependenciesModule module) {
    return new TTODependenciesModule_ProvideTTOExperimentManagerFactory(module);
  }

  public static IBooleanExperimentManager provideTTOExperimentManager(
      TTODependenciesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTTOExperimentManager());
  }
}
