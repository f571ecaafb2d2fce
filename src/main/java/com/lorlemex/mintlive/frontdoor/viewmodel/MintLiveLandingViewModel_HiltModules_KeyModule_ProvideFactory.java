/*
 * Supplies, as a Dagger Factory of String, the value returned by
 * MintLiveLandingViewModel_HiltModules.KeyModule.provide, through one shared stateless instance.
 */
package com.lorlemex.mintlive.frontdoor.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MintLiveLandingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MintLiveLandingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Holds no state, so one instance is reused; the holder class is loaded, and the instance
    // built, the first time create runs.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws instead of returning null if the key module method yields null.
    return Preconditions.checkNotNullFromProvides(MintLiveLandingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MintLiveLandingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MintLiveLandingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
