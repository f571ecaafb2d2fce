/*
 * Supplies the IBooleanExperimentManager built by
 * FeatureModule.provideBudgetsCudExperimentManager. The instance get() and the static helper both
 * delegate to the module method on every call and keep no cached result. A null from the module is
 * turned into an exception instead of being handed to consumers.
 */
package com.lorlemex.budgets.v2.di;

import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class FeatureModule_ProvideBudgetsCudExperimentManagerFactory implements Factory<IBooleanExperimentManager> {
  private final FeatureModule module;

  public FeatureModule_ProvideBudgetsCudExperimentManagerFactory(FeatureModule module) {
    this.module = module;
  }

  @Override
  public IBooleanExperimentManager get() {
    return provideBudgetsCudExperimentManager(module);
  }

  public static FeatureModule_ProvideBudgetsCudExperimentManagerFactory create(FeatureModule module) {
    return new FeatureModule_ProvideBudgetsCudExperimentManagerFactory(module);
  }

  public static IBooleanExperimentManager provideBudgetsCudExperimentManager(FeatureModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a missing manager fails at the point of provision, not later in a fragment.
    return Preconditions.checkNotNullFromProvides(instance.provideBudgetsCudExperimentManager());
  }
}
