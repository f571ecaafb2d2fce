/*
 * Supplies the String from TTOHookViewModel_HiltModules.KeyModule.provide to Dagger through one
 * shared, stateless factory instance.
 */
package com.lorlemex.core.tto.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class TTOHookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TTOHookViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null key.
    return Preconditions.checkNotNullFromProvides(TTOHookViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TTOHookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TTOHookViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
