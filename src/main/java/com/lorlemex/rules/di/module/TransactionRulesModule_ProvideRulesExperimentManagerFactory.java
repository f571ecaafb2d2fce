/*
 * Supplies the rules experiment manager by calling the module's provide method on each get;
 * nothing is cached at this level. The static provideRulesExperimentManager does the work, so it
 * can be called without a factory instance.
 */
package com.lorlemex.rules.di.module;

import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class TransactionRulesModule_ProvideRulesExperimentManagerFactory implements Factory<IBooleanExperimentManager> {
  private final TransactionRulesModule module;

  public TransactionRulesModule_ProvideRulesExperimentManagerFactory(TransactionRulesModule module) {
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
    // checkNotNullFromProvides throws if the module returns null, so a null manager never reaches
    // an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideRulesExperimentManager());
  }
}
