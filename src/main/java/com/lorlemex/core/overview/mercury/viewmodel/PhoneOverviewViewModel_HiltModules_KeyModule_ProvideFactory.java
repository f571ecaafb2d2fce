/*
 * Exposes PhoneOverviewViewModel_HiltModules.KeyModule.provide as a String Factory; create always
 * returns the same instance, which is built the first time InstanceHolder is accessed.
 */
package com.lorlemex.core.overview.mercury.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class PhoneOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PhoneOverviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PhoneOverviewViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes INSTANCE only when create first touches this holder class, which gives
   * lazy, thread-safe creation without explicit locking.
   */
  private static final class InstanceHolder {
    private static final PhoneOverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhoneOverviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
