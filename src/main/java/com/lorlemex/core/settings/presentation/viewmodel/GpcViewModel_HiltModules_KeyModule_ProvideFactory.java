/*
 * Supplies the String returned by GpcViewModel_HiltModules.KeyModule.provide through one shared
 * factory instance that holds no state.
 */
package com.lorlemex.core.settings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GpcViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GpcViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws if the key module returns null, so get and provide never hand
  // back null.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GpcViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class creates the single INSTANCE on the first call to create, once, through
  // ordinary class initialization.
  private static final class InstanceHolder {
    private static final GpcViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GpcViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
