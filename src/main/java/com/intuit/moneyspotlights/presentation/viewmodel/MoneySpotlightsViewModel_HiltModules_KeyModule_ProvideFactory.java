/*
 * Supplies the String key from MoneySpotlightsViewModel_HiltModules.KeyModule.provide() to Dagger.
 * The factory has no dependencies, so create returns one shared instance held in a lazily loaded
 * holder class.
 */
package com.intuit.moneyspotlights.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MoneySpotlightsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MoneySpotlightsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module's provide() returns
    // null, so callers of this method never receive a null key.
    return Preconditions.checkNotNullFromProvides(MoneySpotlightsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM loads this nested class only on first access to INSTANCE, giving lazy, thread-safe
   * creation of the single factory without explicit locking.
   */
  private static final class InstanceHolder {
    private static final MoneySpotlightsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoneySpotlightsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
