/*
 * Dagger factory that supplies an IBooleanExperimentManager by delegating to
 * provideRulesExperimentManager on the BulkUpdateModule held since construction; get() and the
 * static helper share that single path.
 */
package com.lorlemex.core.bulkUpdate.di.module;

import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BulkUpdateModule_ProvideRulesExperimentManagerFactory implements Factory<IBooleanExperimentManager> {
  private final BulkUpdateModule module;

  public BulkUpdateModule_ProvideRulesExperimentManagerFactory(BulkUpdateModule module) {
    this.module = module;
  }

  @Override
  public IBooleanExperimentManager get() {
    return provideRulesExperimentManager(module);
  }

  public static BulkUpdateModule_ProvideRulesExperimentManagerFactory create(BulkUpdateModule module) {
    return new BulkUpdateModule_ProvideRulesExperimentManagerFactory(module);
  }

  public static IBooleanExperimentManager provideRulesExperimentManager(BulkUpdateModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so whatever this binding
    // injects is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideRulesExperimentManager());
  }
}
