/*
 * Dagger factory for the String key that the Hilt key module supplies for MercuryGraphViewModel.
 * It has no dependencies, so create() returns a single shared instance kept in a lazily loaded
 * holder class.
 */
package com.lorlemex.herographs.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MercuryGraphViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MercuryGraphViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module method returns null, because provided values
    // must be non-null.
    return Preconditions.checkNotNullFromProvides(MercuryGraphViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MercuryGraphViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MercuryGraphViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
