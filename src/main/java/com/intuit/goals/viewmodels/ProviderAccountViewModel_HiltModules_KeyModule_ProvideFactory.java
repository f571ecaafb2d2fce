/*
 * Supplies the string key that the Hilt key module declares for ProviderAccountViewModel. One
 * shared instance is used, and the nested holder class creates it on the first call to create. get
 * and provide both return the module's value, and provide throws instead of letting a null key
 * through.
 */
package com.intuit.goals.viewmodels;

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
public final class ProviderAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProviderAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProviderAccountViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProviderAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProviderAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
