/*
 * Exposes TransactionRulesModule.provideRulesExperimentManager() as a Dagger factory for
 * IBooleanExperimentManager, keeping the module instance it was created with and calling it on
 * every get().
 */
package com.lorlemex.transactions.rules.di.module;

import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class TransactionRulesModule_ProvideRulesExperimentManagerFactory implements Factory<IBooleanExperimentManager> {
  /**
   * The same module instance serves every get() call made on this factory.
   */
  private final TransactionRulesModule module;

  public TransactionRulesModule_ProvideRulesExperimentManagerFactory(
      TransactionRulesModule module) {
    this.module = module;
  }

  @Override
  public IBooleanExperimentManager get() {
    return provideRulesExperimentManager(module);
  }

  public static TransactionRulesModule_ProvideRulesExperimentManagerFactory create(
      TransactionRulesModule module) {
    return new TransactionRulesModule_ProvideRulesExperimentManagerFactory(module);
  }

  public static IBooleanExperimentManager provideRulesExperimentManager(
      TransactionRulesModule instance) {
    // Rejects a null result from the module, so a missing experiment manager fails at the point it
    // is provided.
    return Preconditions.checkNotNullFromProvides(instance.provideRulesExperimentManager());
  }
}
