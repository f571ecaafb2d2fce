/*
 * Supplies the String key from TTOViewModel_HiltModules.KeyModule.provide as an injectable
 * Factory; create always hands back one shared, lazily built instance.
 */
package com.lorlemex.core.overview.mercury.ttohooks;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class TTOViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TTOViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the key comes back null, so a null key never reaches the
    // caller.
    return Preconditions.checkNotNullFromProvides(TTOViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TTOViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TTOViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
