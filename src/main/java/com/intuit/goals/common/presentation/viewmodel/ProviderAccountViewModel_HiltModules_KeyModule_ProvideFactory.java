/*
 * Supplies the string key under which Hilt registers ProviderAccountViewModel. The key is read
 * from the key module and checked to be non-null, and one shared factory instance serves every
 * request.
 */
package com.intuit.goals.common.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ProviderAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProviderAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module causes an immediate exception here instead of an unusable map key
    // later.
    return Preconditions.checkNotNullFromProvides(ProviderAccountViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating the single factory until create is first called.
   */
  private static final class InstanceHolder {
    private static final ProviderAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProviderAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
