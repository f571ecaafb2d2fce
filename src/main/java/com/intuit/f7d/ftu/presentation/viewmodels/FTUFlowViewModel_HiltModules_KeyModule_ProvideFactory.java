/*
 * Supplies the String key for FTUFlowViewModel from FTUFlowViewModel_HiltModules.KeyModule.provide
 * and checks it for null.
 */
package com.intuit.f7d.ftu.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FTUFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FTUFlowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no fields, so create returns one shared instance, which is built lazily when
    // InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the key module returns null.
    return Preconditions.checkNotNullFromProvides(FTUFlowViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FTUFlowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FTUFlowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
