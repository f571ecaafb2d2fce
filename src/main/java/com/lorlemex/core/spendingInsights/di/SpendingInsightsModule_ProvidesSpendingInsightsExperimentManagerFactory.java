/*
 * Hands out the spending-insights IBooleanExperimentManager by asking the SpendingInsightsModule
 * it holds. Both get and the static provider method follow the same path, and if the module
 * returns null the call fails rather than passing null on.
 */
package com.lorlemex.core.spendingInsights.di;

import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SpendingInsightsModule_ProvidesSpendingInsightsExperimentManagerFactory implements Factory<IBooleanExperimentManager> {
  private final SpendingInsightsModule module;

  public SpendingInsightsModule_ProvidesSpendingInsightsExperimentManagerFactory(
      SpendingInsightsModule module) {
    this.module = module;
  }

  @Override
  public IBooleanExperimentManager get() {
    return providesSpendingInsightsExperimentManager(module);
  }

  public static SpendingInsightsModule_ProvidesSpendingInsightsExperimentManagerFactory create(
      SpendingInsightsModule module) {
    return new SpendingInsightsModule_ProvidesSpendingInsightsExperimentManagerFactory(module);
  }

  /**
   * This static form lets a caller that already holds a module get the value without building a
   * factory. Each call asks the module again and caches nothing.
   */
  public static IBooleanExperimentManager providesSpendingInsightsExperimentManager(
      SpendingInsightsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSpendingInsightsExperimentManager());
  }
}
