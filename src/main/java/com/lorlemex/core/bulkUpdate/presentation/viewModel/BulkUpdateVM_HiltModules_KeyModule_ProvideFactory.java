/*
 * Supplies, as a Dagger factory, the String key returned by
 * BulkUpdateVM_HiltModules.KeyModule.provide(). A null key is rejected by
 * checkNotNullFromProvides, which throws instead of returning it.
 */
package com.lorlemex.core.bulkUpdate.presentation.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BulkUpdateVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BulkUpdateVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BulkUpdateVM_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded on the first create() call, so the single factory instance is built
   * lazily and without locking.
   */
  private static final class InstanceHolder {
    private static final BulkUpdateVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new BulkUpdateVM_HiltModules_KeyModule_ProvideFactory();
  }
}
